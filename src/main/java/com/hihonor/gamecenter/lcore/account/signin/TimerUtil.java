/*
 * Runs background timing for the account layer: a polling loop that calls
 * PollingTask.INSTANCE.poll() once a minute, and two separate one-second countdowns whose
 * remaining seconds live in static fields. It also records timestamps through AppPreferences. start
 * builds a java.util.Timer inside a MultipleExecutor task, and stop cancels it. Each countdown
 * needs its seconds set through its setter before its start method runs, and its stop method
 * cancels the task and zeroes the counter. All state is static, so every caller shares one timer
 * and one pair of counters. Stored times use one yyyy-MM-dd HH:mm:ss format, which the age methods
 * parse back to get elapsed days or seconds.
 */
package com.hihonor.gamecenter.lcore.account.signin;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.listener.CountdownListener;
import com.hihonor.gamecenter.lcore.account.listener.ExpiryListener;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

import kotlin.Unit;

/**
 * 定时轮询与倒计时工具
 */
public final class TimerUtil {
    public static final TimerUtil INSTANCE = new TimerUtil();
    /**
     * Assigned on the calling thread under the instance lock; start and stop read null as
     * "poller not running".
     */
    private static Timer timer = null;
    //轮询周期
    private static final int period = 60 * 1000;
    private static Future<Object> timerFuture = null;
    private static Future<Object> countdownFuture = null;
    private static Future<Object> expiryFuture = null;
    //日期时间格式
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //倒计时秒数
    private static int countdownSeconds=0;
    //过期倒计时秒数
    private static int expirySeconds=0;

    private TimerUtil() {
    }

    public synchronized void start() {
        if (timer != null) return;
        final Timer newTimer = new Timer();
        timer = newTimer;
        timerFuture = MultipleExecutor.INSTANCE.submitTask(() -> {
            // A delay of 0 and a period of 60,000 ms make the first poll run at once and later
            // ones every minute, all on the Timer's own thread.
            newTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PollingTask.INSTANCE.poll();
                }
            }, 0, period);
            return this;
        });
    }

    public synchronized void stop() {
        if (timer == null) return;
        timer.cancel();
        // Clearing the reference lets a later start create a fresh Timer, since a cancelled Timer
        // cannot schedule again.
        timer = null;
        if (timerFuture != null) timerFuture.cancel(true);
    }

    /**
     * Decrements the shared countdownSeconds once per second. With 3 set, the counter goes 2, 1, 0
     * and onFinish fires after about three seconds of sleeping. If the counter is already 0, the
     * task ends without calling the listener.
     */
    public void startCountdown(CountdownListener listener) {
        countdownFuture = MultipleExecutor.INSTANCE.submitTask(() -> {
            while (getCountdownSeconds() > 0) {
                setCountdownSeconds(getCountdownSeconds()-1);
                // An interrupt from cancel(true) ends the sleep early and ends the task without
                // calling the listener.
                try {
                    Thread.sleep(1000);
                    int hour = (getCountdownSeconds() / 60 / 60) % 60;
                    int minute = (getCountdownSeconds() / 60) % 60;
                    int second = (getCountdownSeconds() % 60);

                    GCLog.Companion.i("TimerUtil", "TimerUtil -> "+ getCountdownSeconds());

                    if (getCountdownSeconds() == 0) {
                        listener.onFinish();
                    }
                } catch (InterruptedException e) {
                    return Unit.INSTANCE;
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Same one-second decrement loop as startCountdown, run over expirySeconds, calling onExpire
     * on the tick that reaches zero.
     */
    public void startExpiryCountdown(ExpiryListener listener) {
        expiryFuture = MultipleExecutor.INSTANCE.submitTask(() -> {
            while (getExpirySeconds() > 0) {
                setExpirySeconds(getExpirySeconds()-1);
                try {
                    Thread.sleep(1000);
                    if (getExpirySeconds() == 0) {
                        listener.onExpire();
                    }
                } catch (InterruptedException e) {
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Zeroing after cancel makes the loop condition false, because the loop's catch block swallows
     * the interrupt.
     */
    public void stopExpiryCountdown() {
        if (expiryFuture != null) expiryFuture.cancel(true);
        setExpirySeconds(0);
    }

    public void stopCountdown() {
        if (countdownFuture != null) countdownFuture.cancel(true);
        setCountdownSeconds(0);
    }

    /**
     * 记录token时间
     */
    public void saveLoginTime() {
        // Stores the current time under the record-token-time key, which getTokenAgeDays reads
        // back.
        Date date = new Date(System.currentTimeMillis());
        AppPreferences.INSTANCE.setRecordTokenTime(DATE_FORMAT.format(date));
    }

    /**
     * 记录游戏时间
     */
    public void saveTokenTime() {
        // Stores the current time under the play-game-time key, which getPlayedSeconds reads back.
        Date date = new Date(System.currentTimeMillis());
        AppPreferences.INSTANCE.putString("sp_key_play_game_time", DATE_FORMAT.format(date));
    }

    /**
     * 获取时间差
     */
    public long getTokenAgeDays() throws ParseException {
        // With no stored time the method returns 0 days rather than failing to parse.
        if (TextUtils.isEmpty(AppPreferences.INSTANCE.getRecordTokenTime())) return 0;

        Date date = new Date(System.currentTimeMillis());

        Date date1 = DATE_FORMAT.parse( AppPreferences.INSTANCE.getRecordTokenTime());
        // Formatting and then parsing the current time drops milliseconds, so both dates share
        // whole-second precision.
        Date date2 = DATE_FORMAT.parse(DATE_FORMAT.format(date));

        //相差毫秒
        long diff = date2.getTime() - date1.getTime();

        // Integer division truncates: a 47-hour gap is 169,200,000 ms, which gives 1 day.
        long days = diff / (1000 * 60 * 60 * 24);

        GCLog.Companion.i("diff", "diff -> "+ days);

        return days;
    }

    /**
     * 获取时间差
     */
    public long getPlayedSeconds() {
        try {
            if (TextUtils.isEmpty(AppPreferences.INSTANCE.readStringPref("sp_key_play_game_time"))) return 0;

            Date date = new Date(System.currentTimeMillis());

            Date date1 = DATE_FORMAT.parse( AppPreferences.INSTANCE.readStringPref("sp_key_play_game_time"));
            Date date2 = DATE_FORMAT.parse(DATE_FORMAT.format(date));

            //相差毫秒
            long diff = date2.getTime() - date1.getTime();

            // Whole seconds since the stored play time; for example, stored 10:00:00 with now at
            // 10:02:30 gives 150.
            return diff / 1000;

        }catch (Throwable e){
            // Any throwable, including the checked ParseException, propagates unchanged without
            // the method declaring it.
            throw rethrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked, so the
        // original throwable escapes; the return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * The countdown loops read and write the counters through these accessors on every tick.
     */
    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setCountdownSeconds(int i) {
        countdownSeconds = i;
    }

    public int getExpirySeconds() {
        return expirySeconds;
    }

    public void setExpirySeconds(int i) {
        expirySeconds = i;
    }
}
