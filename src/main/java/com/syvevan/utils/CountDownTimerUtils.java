/*
 * Keeps one app-wide Android CountDownTimer that is configured through chained setters and then
 * started or cancelled. Setters only store values; create() builds the inner timer from them and
 * copies the tick and finish delegates into it, and start() builds it on first use.
 * isCountDownTimer tracks whether a countdown is running and is read elsewhere, for example to
 * cancel the countdown after an unlock result.
 */
package com.syvevan.utils;

import android.os.CountDownTimer;
import android.util.Log;

public class CountDownTimerUtils {

    private static final long ONE_SECOND = 1000;//一秒钟的时长
    private MyCountDownTimer mCountDownTimer;
    private FinishDelegate mFinishDelegate;
    private TickDelegate mTickDelegate;
    private CancelDelegate mCancelDelegate;
    /**
     * Total duration in ms; with the default 0 the timer finishes almost at once.
     */
    private long mMillisInFuture = 0;//总时长
    private long mCountDownInterval;
    private static CountDownTimerUtils mCountDownTimerUtils;
    public boolean isCountDownTimer = false;

    public static CountDownTimerUtils getInstance() {
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerUtils();
        }
        return mCountDownTimerUtils;
    }

    /**
     * 梯度时长
     */
    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setCancelDelegate(CancelDelegate cancelDelegate) {
        mCancelDelegate = cancelDelegate;
        return this;
    }


    /**
     * Replaces any existing timer, so settings or delegates changed after a timer exists take
     * effect only after another create(); start() alone reuses the old timer.
     */
    public void create() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // A non-positive interval becomes total + 1 s, so 10000 gives 11000; the interval then
        // exceeds the duration and the timer acts as a one-shot delay with no ticks before
        // onFinish.
        if (mCountDownInterval <= 0) {
            mCountDownInterval = mMillisInFuture + ONE_SECOND;
        }
        mCountDownTimer = new MyCountDownTimer(mMillisInFuture, mCountDownInterval);
        mCountDownTimer.setTickDelegate(mTickDelegate);
        mCountDownTimer.setFinishDelegate(mFinishDelegate);
    }

    public void start() {
        if (mCountDownTimer == null) {
            create();
        }
        mCountDownTimer.start();
        isCountDownTimer = true;
        Log.i("ZeroKeyBLE", "CountDownTimerUtils - start: 开始倒计时");
    }

    /**
     * Does nothing when no timer was created; otherwise clears the flag and runs the cancel
     * delegate, which the inner timer does not hold.
     */
    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            isCountDownTimer = false;
            if (mCancelDelegate != null) {
                mCancelDelegate.onCancel();
            }
            Log.i("ZeroKeyBLE", "CountDownTimerUtils - cancel: 取消倒计时");
        }
    }


    /**
     * Inner, non-static class so onFinish can reset the outer isCountDownTimer flag.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private FinishDelegate mFinishDelegate;
        private TickDelegate mTickDelegate;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTickDelegate != null) {
                mTickDelegate.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (mFinishDelegate != null) {
                mFinishDelegate.onFinish();
                // The running flag is cleared on finish only when a finish delegate is set.
                isCountDownTimer = false;
            }
        }

        void setFinishDelegate(FinishDelegate finishDelegate) {
            mFinishDelegate = finishDelegate;
        }

        void setTickDelegate(TickDelegate tickDelegate) {
            mTickDelegate = tickDelegate;
        }

    }

    public interface FinishDelegate {
        void onFinish();
    }


    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface CancelDelegate {
        void onCancel();
    }
}
