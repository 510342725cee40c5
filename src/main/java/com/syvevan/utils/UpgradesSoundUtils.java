/*
 * Plays short raw sound clips one after another from a FIFO queue, and separately the system
 * notification sound. Each play method enqueues a resource id and calls play, which starts the
 * head clip only when the player is idle. The completion listener calls play again to drain the
 * rest. One shared instance holds the queue and the current MediaPlayer.
 */
package com.syvevan.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dradafen.iot.R;

import java.util.LinkedList;
import java.util.Queue;

public class UpgradesSoundUtils {

    private static UpgradesSoundUtils instance;
    private Context mContext;

    /**
     * 语音音频播放队列
     */
    private Queue<Integer> mQueue;

    /**
     * 音频播放器
     */
    private MediaPlayer mMediaPlayer;

    private int mIndex = 0;

    private UpgradesSoundUtils(Context context) {
        mContext = context;
        mQueue = new LinkedList<>();
        mMediaPlayer = new MediaPlayer();

    }

    /**
     * Later calls keep the existing queue and player but replace the stored context.
     */
    public static UpgradesSoundUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradesSoundUtils(context);
        } else {
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * 播放已开锁
     */
    public  void playOpen() {
        mQueue.offer(R.raw.opened);
        play();
    }

    public void playSesameOpen() {
        mQueue.offer(R.raw.openning);
        play();
    }

    /**
     * 播放正在准备连接...
     */
    public void playReadyConnect() {
        mQueue.offer(R.raw.openning);
        play();
    }

    /**
     * Takes the next clip off the queue. If the player is still playing, this returns without
     * polling, so that clip stays queued until the current one completes.
     */
    public void play() {
        if (mQueue == null || mQueue.isEmpty())
            return;
        Integer resId = mQueue.peek();
        if (resId == null)
            return;
        // A player that is not playing is released before a new one is created for the polled
        // clip.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                return;
            else
                mMediaPlayer.release();
        }
        mQueue.poll();
        mMediaPlayer = MediaPlayer.create(mContext.getApplicationContext(), resId);
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
    }

    /**
     * Releases the current player even in the middle of a clip and plays the default notification
     * sound. It sets no completion listener, so any queued clips wait for the next play call.
     */
    public void playOperation() {
        Uri uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(mContext.getApplicationContext(), uri);
        mMediaPlayer.start();
    }
}
