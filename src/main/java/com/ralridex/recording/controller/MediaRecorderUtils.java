/*
 * Records microphone audio through one static MediaRecorder into an AAC/MPEG-4 file in the
 * SmRecode folder on external storage. When recording stops, it builds a Record describing the
 * file and passes it to a listener. Calls must run in order: prepareRecord stores the file name
 * and listener and prepares the recorder; startRecord starts it; pauseRecord and resumeRecord work
 * only on API 24+; stopRecord stops it and reports. stopRecord releases the recorder and sets it
 * to null, so each new session needs a fresh prepareRecord.
 */
package com.ralridex.recording.controller;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ralridex.recording.model.Record;
import com.ralridex.recording.presenter.Interface.AudioRecordListener;
import com.ralridex.recording.utils.FileSizeUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaRecorderUtils {
    /**
     * The single recorder shared by all methods. Null means no session is prepared, and then every
     * other method does nothing.
     */
    private static MediaRecorder mMediaRecorder;
    /**
     * This field and the listener are written by prepareRecord and read by stopRecord, so
     * stopRecord reports the file name and listener of the latest prepare.
     */
    public static String mFileName;
    public static AudioRecordListener recordListener;

    private MediaRecorderUtils() {

    }

    //准备参数
    public static void prepareRecord(String fileName, AudioRecordListener listener) {

        recordListener = listener;
        mFileName = fileName;
        // An existing recorder is reused. After stopRecord the field is null, so the next prepare
        // always creates a new recorder.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        //设置录音参数
        try {
            // MediaRecorder requires source, then format, then encoder, all before setOutputFile
            // and prepare. If that order breaks, it throws IllegalStateException, which is caught
            // below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            //创建文件夹
            File file = new File(Environment.getExternalStorageDirectory() + "/SmRecode/");
            //如果文件夹不存在
            if (!file.exists()) {
                //创建文件夹
                file.mkdirs();
            }

            // With fileName "123" this gives <external>/SmRecode/123.m4a. stopRecord rebuilds the
            // same path from getFilePath and mFileName.
            String filepath = Environment.getExternalStorageDirectory() + "/SmRecode/" + fileName + ".m4a";
            mMediaRecorder.setOutputFile(filepath);
            mMediaRecorder.prepare();
        } catch (IOException | IllegalStateException e) {
            // A recorder that can't prepare is released, so startRecord and stopRecord skip it and
            // no record is made for a file that was never written.
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 开始录音
     */
    public static void startRecord() {
        if (mMediaRecorder != null) {
            try {
                // start is valid only on a prepared recorder. If start is called twice, the
                // IllegalStateException is only logged.
                mMediaRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * times is stored unchanged as the duration text. i picks the flags: 2 marks the record
     * collected, 3 marks it private, and 1 or any other value leaves both "false". The record is
     * built and reported even when stop fails. No record is made if nothing was prepared.
     */
    public static void stopRecord(String times, int i) {

        if (mMediaRecorder != null) {
            try {
                //停止录音
                mMediaRecorder.stop();
                //释放
                mMediaRecorder.release();
                mMediaRecorder = null;
            } catch (RuntimeException e) {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when stop comes right after start. The recorder is then reset before it is
                // released.
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }

            Record record = new Record();
            // HH is a 24-hour clock, so afternoon times read as such.
            SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            record.title = sft.format(new Date());
            // The id is the current epoch time in milliseconds, written as text.
            record.id = System.currentTimeMillis() + "";
            record.duration = times;
            record.fileName = mFileName + "";
            record.path = getFilePath() + record.fileName + ".m4a";
            record.format = "m4a";
            record.label = "";
            record.ISCollect = "false";
            record.ISPrivacy = "false";
            switch (i) {
                case 1:
                    break;
                case 2:
                    record.ISCollect = "true";
                    break;
                case 3:
                    record.ISPrivacy = "true";
                    break;
            }
            File file = new File(record.path);
            // If the file is absent, for example because the recorder wrote nothing, the size is
            // recorded as "0".
            if (file.exists()) {
                // The size is measured with the KB size type and stored as text.
                record.fileSize = FileSizeUtil.getFileOrFilesSize(record.path, FileSizeUtil.SIZETYPE_KB) + "";
            } else {
                record.fileSize = "0";
            }
            record.time = record.title;
            Log.i("snmilog", record.toString());
            // The listener runs on the thread that called stopRecord.
            recordListener.end(record);
        }
    }

    /**
     * 暂停录音
     */
    public static void pauseRecord() {
        if (mMediaRecorder != null) {
            // MediaRecorder has pause and resume only from API 24 (N). On older versions these
            // calls do nothing and recording carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    mMediaRecorder.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 恢复录音
     */
    public static void resumeRecord() {
        if (mMediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    mMediaRecorder.resume();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件路径
     */
    public static String getFilePath() {
        // This must match the directory string used in prepareRecord, or saved records point at a
        // file that does not exist.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmRecode/";
    }
}
