/*
 * Plays an audio file with one shared MediaPlayer and keeps a SeekBar and a Handler in step with
 * it. StartRecord resets or replaces the player, sets the source and calls prepareAsync. The
 * prepared callback set by SetStart then starts playback, sets the bar's maximum to the duration
 * in milliseconds and starts a polling thread. That thread sends the current position about every
 * 100 ms, and completion sends the maximum. The ISThread flag is shared between caller and polling
 * threads and decides whether polling continues. Pause, stop and completion clear it; starting
 * sets it.
 */
package com.ralridex.recording.controller;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import java.io.File;
import java.io.IOException;

public class RecordLogic {

    /**
     * Clearing this flag makes any running polling thread leave its loop on its next check.
     */
    private boolean ISThread;// 线程标识符
    private SeekBar sbProgress;
    private File MediaFile;//录音或播放的文件
    private Context context;
    private MediaPlayer mediaPlayer;
    private static RecordLogic recordLogic;
    private Handler handler;

    /**
     * A lazily created singleton behind double-checked locking. All callers share one player, so
     * its state carries over between calls.
     */
    public static RecordLogic getRecordLogic() {
        if (recordLogic == null) {
            synchronized (RecordLogic.class) {
                if (recordLogic == null) {
                    recordLogic = new RecordLogic();
                }
            }
        }
        return recordLogic;
    }

    public void StartRecord(Context mcontext, String path, SeekBar sbProgress, Handler handler) {
        // The flag is cleared first so a poller left from an earlier playback stops before the
        // fields are replaced.
        ISThread = false;
        this.handler = handler;
        this.sbProgress = sbProgress;
        this.context = mcontext;

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int position = seekBar.getProgress();
                Log.e("progress", "progress: " + position);
                // Progress is in milliseconds because setMax uses getDuration, so it can go
                // straight to seekTo. A player that StopRecord released ignores the drag.
                try {
                    mediaPlayer.seekTo(position);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        // 初始化MediaPlayer
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // isPlaying throws IllegalStateException on a released player, for example after
        // StopRecord released it, so a fresh player replaces it here.
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mediaPlayer = new MediaPlayer();
        }
        // A playing player cannot take a new data source, so it is stopped, released and replaced.
        if (isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }

        MediaFile = setFileNameAndPath();
        File file = new File(path);
        try {
            try {
                mediaPlayer.setDataSource(file.getPath());
            } catch (IllegalStateException e1) {
                // A paused or finished player takes no new source; it is released and replaced.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getPath());
            }

            // The stream type must be set before preparing to take effect.
            mediaPlayer.setAudioStreamType(
                    AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.prepareAsync();
                // The flag must be true before the poller starts, or its loop exits at once.
                ISThread = true;
                SetStart(mcontext, mediaPlayer, sbProgress, handler);
            } catch (IllegalStateException e) {
                // A fresh player is used for one retry. This retry has no IllegalStateException
                // handler, so a second failure leaves the method.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getPath());
                mediaPlayer.prepareAsync();
                ISThread = true;
                SetStart(mcontext, mediaPlayer, sbProgress, handler);
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes a paused player and starts a new poller, since the old poller exited when playback
     * paused. Does nothing if the player is missing or already playing.
     */
    public void onStart() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            ISThread = true;
            mediaPlayer.start();
            startProgressThread();
        }
    }

    private File setFileNameAndPath() {//此处录音文件路径为SD卡根路径
        File recFile = null;
        // The path is the same on every pass, so one pass gives it, even where a plain file
        // holds the name.
        do {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundRecorder/";//这是你要保存路径
            recFile = new File(filePath);
        } while (recFile == null);
        return recFile;
    }

    /**
     * Only pauses, so the position is kept and onStart continues from there.
     */
    public void PauseRecord(Context mcontext) {
        try {
            ISThread = false;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases only a player that is currently playing. A paused player is left as it
     * is.
     */
    public void StopRecord(Context mcontext) {
        try {
            ISThread = false;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases whatever the state, then sets the field to null, so the next StartRecord
     * creates a new player.
     */
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void SetStart(Context mcontext, MediaPlayer mediaPlayer, SeekBar sbProgress, Handler handler) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // The guard avoids a second start if playback is already running. The bar maximum
                // is set only at this point.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    int time = mediaPlayer.getDuration();
                    sbProgress.setMax(time);//设置seekbar的最大值
                }
                startProgressThread();// 启动线程更新进度条
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion, polling stops and the player is stopped and released. The full
                // length goes to the handler, which rewinds the bar and the labels.
                ISThread = false;
                StopRecord(mcontext);
                // The message's what is the full length; for a 5000 ms file it is 5000.
                handler.sendEmptyMessage(sbProgress.getMax());
            }
        });
    }

    //线程启动
    private void startProgressThread() {
        // Each call starts a new thread. It runs until the flag is cleared or the player stops
        // playing, so at 2.5 s into playback it sends what = 2500.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (ISThread) {
                    if (mediaPlayer != null) {
                        if (ISThread) {
                            try {
                                if (mediaPlayer.isPlaying()) {
                                    int current = mediaPlayer.getCurrentPosition();
                                    sbProgress.setProgress(current);
                                    Message msg = new Message();
                                    msg.what = current;
                                    handler.sendMessage(msg);
                                    // Ten updates a second; without a pause the loop floods the
                                    // main thread with messages.
                                    Thread.sleep(100);
                                } else {
                                    // Leaving the loop when the player is not playing ends the
                                    // thread on pause or completion, which is why onStart starts a
                                    // new one.
                                    break;
                                }
                            } catch (Exception e) {
                                // An exception, for example from a released player, is logged and
                                // the loop keeps going until the flag is cleared.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }
}
