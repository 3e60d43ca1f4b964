/*
 * Counts activity lifecycle events in static fields and turns them into game-level events for one
 * optional GameLifecycleListener. setApplicationContext stores the application and its resources
 * and then registers INSTANCE, after which the callbacks start arriving; any activity whose class
 * name contains "GCBackActivity" is skipped entirely. All state is static, so the singleton, its
 * getters and its setters all share it. foregroundActivity is the last resumed activity, isPaused
 * records that it paused, and the game counts as destroyed when the last tracked activity goes or
 * one is destroyed while paused.
 */
package com.hihonor.gamecenter.gcjointsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.Objects;

public final class AppTraces implements Application.ActivityLifecycleCallbacks {
    // Activities whose class name contains this are left out of the tracking
    private static final String GCBACKACTIVITY_NAME = "GCBackActivity";
    public static final AppTraces INSTANCE = new AppTraces();
    private static final String TAG = "ActivityStack";
    /**
     * Created minus destroyed tracked activities; it can drop below zero if destroys are seen for
     * activities created before registration.
     */
    private static int activityCount = 0;
    public static Application application = null;
    private static Activity foregroundActivity = null;
    /**
     * True from the pause of foregroundActivity until any tracked activity resumes.
     */
    private static boolean isPaused = false;
    /**
     * One listener at a time; setLifecycleListener replaces it, and with null the events are only
     * logged.
     */
    private static GameLifecycleListener mGameLifecycleListener = null;
    /**
     * paused, resumed, started and stopped only increase, unless overwritten through their
     * setters.
     */
    private static int paused = 0;
    public static Resources resources = null;
    private static int resumed = 0;
    private static int started = 0;
    private static int stopped = 0;

    public interface GameLifecycleListener {
        void onGameDestroyed();

        void onGamePaused();

        void onGameResumed();

        void onGameStarted();

        void onGameStopped();
    }

    private AppTraces() {
    }

    public final int getActivityCount() {
        return activityCount;
    }

    public final Application getApplication() {
        return AppTraces.application;
    }

    public final Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public final int getPaused() {
        return paused;
    }

    public final Resources getResources() {
        return AppTraces.resources;
    }

    public final int getResumed() {
        return resumed;
    }

    public final int getStarted() {
        return started;
    }

    public final int getStopped() {
        return stopped;
    }

    public final boolean isPaused() {
        return isPaused;
    }

    public final void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public final void setActivityCount(int activityCount) {
        AppTraces.activityCount = activityCount;
    }

    public final void setApplication(Application application) {
        AppTraces.application = application;
    }

    /**
     * register comes last, after the application and resources are stored.
     */
    public final void setApplicationContext(Application application) {
        setApplication(application);
        Resources resources = application.getResources();
        setResources(resources);
        register(application);
    }

    public final void setForegroundActivity(Activity activity) {
        foregroundActivity = activity;
    }

    public final void setLifecycleListener(GameLifecycleListener gameLifecycleListener) {
        mGameLifecycleListener = gameLifecycleListener;
    }

    public final void setPaused(int paused) {
        AppTraces.paused = paused;
    }

    /**
     * Overload by argument type: the int version sets the pause counter, this one the isPaused
     * flag.
     */
    public final void setPaused(boolean isPaused) {
        AppTraces.isPaused = isPaused;
    }

    public final void setResources(Resources resources) {
        AppTraces.resources = resources;
    }

    public final void setResumed(int resumed) {
        AppTraces.resumed = resumed;
    }

    public final void setStarted(int started) {
        AppTraces.started = started;
    }

    public final void setStopped(int stopped) {
        AppTraces.stopped = stopped;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        // A substring match, so a class with this text anywhere in its full name, in any package,
        // is ignored.
        if (!name.contains("GCBackActivity")) {
            GCLog.Companion.d(TAG, "app onActivityCreated");
            activityCount++;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        if (!name.contains("GCBackActivity")) {
            GCLog.Companion.d(TAG, "Activity Destroyed " + activity);
            int remaining = activityCount - 1;
            activityCount = remaining;
            // Either case ends the game; e.g. two activities with the foreground one paused, one
            // destroyed leaves a count of 1 but isPaused still fires onGameDestroyed.
            if (remaining <= 0 || isPaused) {
                foregroundActivity = null;
                GCLog.Companion.d(TAG, "Game Destroyed");
                GameLifecycleListener gameLifecycleListener = mGameLifecycleListener;
                if (gameLifecycleListener != null) {
                    gameLifecycleListener.onGameDestroyed();
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        String name = activity.getClass().getName();
        if (!name.contains("GCBackActivity")) {
            // Every tracked pause is counted, but only the foreground activity's pause marks the
            // game paused.
            paused++;
            if (Objects.equals(foregroundActivity, activity)) {
                GCLog.Companion.d(TAG, "app Paused,mActivityCount=" + activityCount + ' ' + activity.getClass().getName());
                isPaused = true;
                GameLifecycleListener gameLifecycleListener = mGameLifecycleListener;
                if (gameLifecycleListener != null) {
                    gameLifecycleListener.onGamePaused();
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        if (!name.contains("GCBackActivity")) {
            GCLog.Companion.d(TAG, "app onActivityPreCreated");
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        if (!name.contains("GCBackActivity")) {
            resumed++;
            // Every resume makes that activity the foreground one and clears isPaused before
            // notifying the listener.
            foregroundActivity = activity;
            GCLog.Companion.d(TAG, "app onActivityResumed " + activity);
            isPaused = false;
            GameLifecycleListener gameLifecycleListener = mGameLifecycleListener;
            if (gameLifecycleListener != null) {
                gameLifecycleListener.onGameResumed();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        String name = activity.getClass().getName();
        if (!name.contains("GCBackActivity")) {
            GCLog.Companion.d(TAG, "app onActivityStarted " + activity);
            started++;
            // The "app foreground" log appears only when exactly one activity exists, while
            // onGameStarted fires on every start.
            if (activityCount == 1) {
                GCLog.Companion.d(TAG, "app foreground");
            }
            GameLifecycleListener gameLifecycleListener = mGameLifecycleListener;
            if (gameLifecycleListener != null) {
                gameLifecycleListener.onGameStarted();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        String name = activity.getClass().getName();
        if (!name.contains("GCBackActivity")) {
            // Like pause, every tracked stop is counted, but only the foreground activity's stop
            // reaches the listener.
            stopped++;
            GameLifecycleListener gameLifecycleListener = mGameLifecycleListener;
            if (gameLifecycleListener != null && Objects.equals(foregroundActivity, activity)) {
                gameLifecycleListener.onGameStopped();
            }
        }
    }
}
