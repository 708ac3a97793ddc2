/*
 * Starts recording as soon as the service is created. On API 26+ it creates a minimum-importance
 * notification channel and runs in the foreground with notification id 10001. It then prepares and
 * starts MediaRecorderUtils with the current time in milliseconds as the file name. The listener
 * posts the finished Record to the EventBus default bus. That happens only when
 * MediaRecorderUtils.stopRecord runs, because the listener fires there.
 */
package com.ralridex.recording.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;

import com.ralridex.recording.R;
import com.ralridex.recording.model.Record;
import com.ralridex.recording.presenter.Interface.AudioRecordListener;

import org.greenrobot.eventbus.EventBus;

public class RecordService extends Service {

    private static MediaRecorder mMediaRecorder;
    public static String mFileName;
    public static AudioRecordListener recordListener;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //app在前台应该有一个通知,通知会显示在系统的通知栏中
            NotificationChannel channel = new NotificationChannel(RecordService.class.getName(), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            // 通知渠道的id
            // 用户可以看到的通知渠道的名字.
            Notification notification = new Notification.Builder(RecordService.this, RecordService.class.getName()).setLargeIcon(BitmapFactory.decodeResource(RecordService.this.getResources(), R.mipmap.icon_logo)).build();
            // 最后在notificationmanager中创建该通知渠道
            NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel must exist before startForeground shows a notification that uses its id.
            mManager.createNotificationChannel(channel);
            // 以id 10001作为前台服务通知显示
            startForeground(10001, notification);
        }
        // With a current time of 123456 ms the file is SmRecode/123456.m4a. If prepare fails, the
        // recorder is dropped and startRecord does nothing.
        MediaRecorderUtils.prepareRecord("" + System.currentTimeMillis(), new AudioRecordListener() {
            @Override
            public void end(Record record) {
                // EventBus delivers the Record to subscribers of the Record type, posting from the
                // thread that called stopRecord.
                EventBus.getDefault().post(record);
            }
        });
        MediaRecorderUtils.startRecord();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
