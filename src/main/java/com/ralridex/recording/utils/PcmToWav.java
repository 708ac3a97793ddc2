/*
 * Every conversion goes through writeWav. It first checks that each input exists and adds up their
 * sizes for the header, then streams the header and the PCM bytes into the destination. A merge
 * also fills the static record, which later callers read.
 */
package com.ralridex.recording.utils;

import com.ralridex.recording.model.Record;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Wraps the raw PCM that AudioRecorder records (16000 Hz, mono, 16-bit) in a WAV header.
 */
public class PcmToWav {
    /**
     * These values are only written into the header and no samples are converted, so they must
     * match the format the PCM was recorded in.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * The recording left by the last successful mergePCMFilesToWAVFile.
     */
    public static Record record;

    /**
     * Writes pcmPath as the WAV file wavPath and keeps the PCM file.
     */
    public void convertAudioFiles(String pcmPath, String wavPath) {
        makePCMFileToWAVFile(pcmPath, wavPath, false);
    }

    /**
     * Joins the PCM files in their order into one WAV file and describes it in record.
     */
    public static boolean mergePCMFilesToWAVFile(List<String> filePaths, String destinationPath) {
        // On failure record keeps whatever an earlier merge left there.
        if (!writeWav(filePaths, destinationPath)) {
            return false;
        }
        // Title, duration, id and fileName are left null, and Recordid is left 0.
        Record merged = new Record();
        merged.path = destinationPath;
        merged.format = "wav";
        merged.label = "";
        merged.ISCollect = "false";
        merged.ISPrivacy = "false";
        // The size of the finished WAV file in KB, turned into text.
        merged.fileSize = FileSizeUtil.getFileOrFilesSize(destinationPath, FileSizeUtil.SIZETYPE_KB) + "";
        merged.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // record is replaced only after all of its fields are set.
        record = merged;
        return true;
    }

    public static boolean makePCMFileToWAVFile(String pcmPath, String destinationPath, boolean deletePcmFile) {
        boolean written = writeWav(Collections.singletonList(pcmPath), destinationPath);
        if (written && deletePcmFile) {
            // The PCM file is deleted only after the WAV file was written; the result of the
            // delete is ignored.
            new File(pcmPath).delete();
        }
        return written;
    }

    private static boolean writeWav(List<String> pcmPaths, String wavPath) {
        long dataLength = 0;
        // All inputs are checked before the output is opened, so a missing file returns before
        // wavPath is created or truncated.
        for (String pcmPath : pcmPaths) {
            File pcm = new File(pcmPath);
            if (!pcm.isFile()) {
                return false;
            }
            // Two files of 32000 and 16000 bytes give 48000 bytes, which is 1.5 s at 32000 bytes
            // per second.
            dataLength += pcm.length();
        }
        byte[] buffer = new byte[4096];
        // If an IOException occurs, the streams are still closed and a partly written file can
        // remain at wavPath.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            out.write(header(dataLength));
            for (String pcmPath : pcmPaths) {
                try (InputStream in = new FileInputStream(pcmPath)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The 44-byte RIFF header of a PCM WAV file, little-endian.
     */
    private static byte[] header(long dataLength) {
        // 1 channel × 16 bits / 8 gives 2 bytes per frame, and the byte rate is 16000 × 2 = 32000.
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8: with 48000 data bytes it is 48036. The cast to
        // int wraps for lengths above Integer.MAX_VALUE.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        // The fmt chunk is 16 bytes long, and format 1 marks uncompressed PCM.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNELS);
        header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * blockAlign).putShort((short) blockAlign).putShort((short) BITS_PER_SAMPLE);
        header.put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }
}
