/*
 * Shows an incoming remote-unlock call over the lock screen, rings and vibrates until the user
 * acts or the call expires, and lets the user send an unlock request. The call data and
 * notification id come from the launching intent; onCreate fills the views, starts an expiry
 * countdown and then the alarm. onNewIntent swaps in a newer call and restarts the same steps. The
 * state the methods share is mRunnable: while it is non-null the call is live and the dots
 * animate, and after timeout it is null, which blocks ringing and disables the unlock button.
 */
package com.syvevan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.RemoteUnlock;

import java.io.IOException;

public class RemoteUnlockActivity extends BaseActivity {

    TextView mLockName, mVisitor, mCallStatus, mEllipsis;
    ImageView mUnlock;

    private Handler mHandler = new Handler();
    /**
     * Also records whether the call is live: callOvertime sets it to null and refreshCountdown
     * recreates it, so onResume, onPause and startAlarm test it before acting.
     */
    private CallingRunnable mRunnable = new CallingRunnable();
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private AudioManager mAudioManager;

    private MaterialDialog mProgressDialog;
    private RemoteUnlock mRemoteUnlock;
    private CountDownTimer mCountDownTimer;

    /**
     * Stays -1 when the intent carries no id, and clearNotification skips any value that is not
     * positive.
     */
    private int mNotificationId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_remote_unlock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags wake the screen and let the activity appear above the keyguard, so an
        // incoming call can be seen on a locked phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);

        mProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 100)
                .content("正在请求远程开锁...")
                .canceledOnTouchOutside(false).build();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mNotificationId = getIntent().getIntExtra("notification_id", -1);
        mRemoteUnlock = getIntent().getParcelableExtra("remote_unlock");

        initViews();
        // The countdown must start before the alarm: an already expired call finishes the timer at
        // once, callOvertime nulls mRunnable, and startAlarm then returns without ringing.
        startCountdown();
        startAlarm();
    }

    /**
     * Precondition: mRemoteUnlock and its visitor must be non-null, because a switch on a null
     * String throws. Codes "1" to "4" map to take-out, courier, visitor and owner, and any other
     * code shows unknown.
     */
    private void initViews() {
        mLockName.setText(mRemoteUnlock.getLock().getName());
        String visitor = mRemoteUnlock.getVisitor();
        switch (visitor) {
            case "1":
                mVisitor.setText("外卖");
                break;
            case "2":
                mVisitor.setText("快递");
                break;
            case "3":
                mVisitor.setText("访客");
                break;
            case "4":
                mVisitor.setText("业主");
                break;
            default:
                mVisitor.setText("未知");
                break;
        }
    }

    private void startCountdown() {
        // 计算呼叫剩余的有效时间
        long currentTime = System.currentTimeMillis() / 1000L;
        // getCallAt is compared with the current epoch time in seconds. Example: a call made 10 s
        // ago with a 60 s expire time gives exists = 10 and restTime = 50, so the timer runs for
        // 50000 ms.
        long exists = currentTime - mRemoteUnlock.getCallAt();
        long restTime = mRemoteUnlock.getExpireTime() - exists;

        // If restTime is zero or negative, CountDownTimer.start() calls onFinish right away, so a
        // stale call goes straight to the timed-out state.
        mCountDownTimer = new CountDownTimer(restTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                callOvertime();
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RemoteUnlock remoteUnlock = intent.getParcelableExtra("remote_unlock");
        if (remoteUnlock != null) {
            // The old notification is cleared and the old alarm and timer are stopped before
            // mNotificationId and mRemoteUnlock are overwritten, so the previous call's state
            // cannot outlive the switch.
            clearNotification();
            clearAlarm();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            mNotificationId = intent.getIntExtra("notification_id", -1);
            mRemoteUnlock = remoteUnlock;
            refreshCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the dot animation only while the call is live. onPause removes the same
        // runnable, so posts do not pile up across resume cycles.
        if (mRunnable != null) {
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        clearAlarm();
    }

    public void ignore() {
        clearNotification();
        finish();
    }

    /**
     * Sends the lock id with fixed type and scene values as JSON. The progress dialog covers the
     * request from onStart to onFinish.
     */
    public void unlock() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "acv2");
        jsonObject.addProperty("lock_id", mRemoteUnlock.getLock().getId());
        jsonObject.addProperty("scene", 2);
        // The request is tagged with the activity, so OkGo can find and cancel it by that tag.
        OkGo.<String>post(NetworkPort.POST_REMOTE_UNLOCK)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(this) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The screen closes only on HTTP 200. Any other code leaves the call open,
                        // so the user can retry.
                        if (response.code() == 200) {
                            ToastUtils.showShort("远程开锁请求成功");
                            clearNotification();
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }

    private void refreshCountdown() {
        initViews();
        // If the previous call had timed out, refreshCountdown restarts the animation and
        // re-enables the unlock button. If the call was still live, the existing runnable keeps
        // running.
        if (mRunnable == null) {
            mRunnable = new CallingRunnable();
            mHandler.post(mRunnable);
            mCallStatus.setText("正在呼叫");
            mUnlock.setEnabled(true);
        }
        startCountdown();
        startAlarm();
    }

    /**
     * Puts the screen in its timed-out state: the animation stops, the button is disabled and the
     * alarm is silenced. The activity stays open, so the user can still see who called.
     */
    private void callOvertime() {
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        mCallStatus.setText("呼叫未响应");
        mEllipsis.setText("");
        mUnlock.setEnabled(false);
        clearNotification();
        clearAlarm();
    }

    private void startAlarm() {
        // A call that has already timed out does not ring.
        if (mRunnable == null) {
            return;
        }
        // Asks for short-term audio focus that lets other audio duck. clearAlarm abandons this
        // focus again.
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }

        mMediaPlayer = new MediaPlayer();
        try {
            AssetManager assets = getAssets();
            AssetFileDescriptor asset;
            // Picks the ringtone asset that matches the visitor code, and falls back to the
            // visitor sound for unknown codes.
            switch (mRemoteUnlock.getVisitor()) {
                case "1":
                    asset = assets.openFd("take_out.mp3");
                    break;
                case "2":
                    asset = assets.openFd("courier.mp3");
                    break;
                case "3":
                    asset = assets.openFd("visitor.mp3");
                    break;
                case "4":
                    asset = assets.openFd("owner.mp3");
                    break;
                default:
                    asset = assets.openFd("visitor.mp3");
                    break;
            }
            mMediaPlayer.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            asset.close();
        } catch (IOException e) {
            // If the asset cannot be opened, the method returns here, so there is no vibration and
            // no keep-screen-on flag either.
            return;
        }
        // Looping keeps the ring going until clearAlarm stops it. Playback starts only once the
        // asynchronous prepare completes.
        mMediaPlayer.setLooping(true);
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });


        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (mVibrator != null) {
            long[] pattern = {1000, 500};
            // Repeat index 0 loops the whole pattern: 1000 ms off, then 500 ms of vibration, until
            // cancel() is called.
            mVibrator.vibrate(pattern, 0);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Each resource is null-checked and nulled after release, so this can be called again, for
     * example from callOvertime and then from onDestroy.
     */
    private void clearAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    private void clearNotification() {
        // Only positive ids are treated as real notifications, which excludes the -1 default.
        if (mNotificationId > 0) {
            JPushInterface.clearNotificationById(this, mNotificationId);
        }
    }

    private Uri getSystemDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Every 400 ms it adds one dot to the ellipsis text and posts itself again. It stops only when
     * removeCallbacks is called with this instance.
     */
    class CallingRunnable implements Runnable {

        @Override
        public void run() {
            String ellipsis = mEllipsis.getText().toString();
            StringBuilder sb = new StringBuilder(ellipsis);
            sb.append(".");
            // When the text already holds six dots it resets to empty, so the text cycles through
            // seven states, one full cycle every 2.8 s.
            if ("......".equals(ellipsis)) {
                mEllipsis.setText("");
            } else {
                mEllipsis.setText(sb.toString());
            }
            mHandler.postDelayed(this, 400);
        }
    }
}
