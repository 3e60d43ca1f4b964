/*
 * Shows a retry countdown on one TextView. While the timer ticks, the view cannot be clicked and
 * shows the remaining seconds. When the timer ends, the retry text comes back and clicks are
 * enabled again.
 */
package com.dalritor.sdk.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述：倒计时
 */
public class DalriTorCountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public DalriTorCountDownTimerUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false);
        // Integer division truncates, so 59500 ms left is shown as 59.
        mTextView.setText(String.format("%s秒后重试", millisUntilFinished / 1000));

    }

    @Override
    public void onFinish() {

        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
