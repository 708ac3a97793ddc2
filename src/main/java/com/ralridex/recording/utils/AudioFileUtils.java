package com.ralridex.recording.utils;

import com.ralridex.recording.controller.AudioRecorder;

/**
 * The files AudioRecorder writes: DATA_DIRECTORY + name + ".pcm" or ".wav".
 */
public class AudioFileUtils {
    public static String getPcmFileAbsolutePath(String fileName) {
        return AudioRecorder.DATA_DIRECTORY + fileName + ".pcm";
    }

    public static String getWavFileAbsolutePath(String fileName) {
        return AudioRecorder.DATA_DIRECTORY + fileName + ".wav";
    }
}
