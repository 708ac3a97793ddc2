/*
 * Captures 16 kHz mono 16-bit microphone audio into a PCM file and converts it to WAV, all through
 * one shared instance. initAudio or createDefaultAudio builds the AudioRecord, stores the file
 * name and listener and sets READY. startRecord then calls Start, which runs a RecordTask that
 * reads samples and a WriteRunnable thread that writes them under DATA_DIRECTORY. The two share
 * write_data as a queue, locked on the list itself, and take turns through isRecording and
 * isWriting: Stop clears isRecording, the task then clears isWriting, and the writer drains the
 * queue, closes the file and converts it. A second path, stopRecord and release, merges the PCM
 * files named in filesName into one WAV and passes the resulting Record to the listener.
 */
package com.ralridex.recording.controller;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralridex.recording.model.Record;
import com.ralridex.recording.presenter.Interface.AudioRecordListener;
import com.ralridex.recording.presenter.Interface.RecordStreamListener;
import com.ralridex.recording.utils.AudioFileUtils;
import com.ralridex.recording.utils.PcmToWav;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the state of one recording session; getInstance hands out the same object, so every caller
 * shares its status, queues and file names.
 */
public class AudioRecorder {

    /**
     * 麦克风获取声音的输入源
     *
     * @see android.media.MediaRecorder.AudioSource#MIC
     */
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * Root of both output files: Start builds the .pcm and .wav paths by appending the name to it,
     * and createDirectory makes it.
     */
    public static final String DATA_DIRECTORY = Environment.getExternalStorageDirectory() + "/test/";

    private AudioRecord audioRecord;
    /**
     * Filled by createAudio or createDefaultAudio; writeDataTOFile allocates and reads chunks of
     * exactly this many bytes.
     */
    private int bufferSizeInBytes = 0;

    /**
     * 录音文件名
     */
    private String fileName;
    /**
     * 当前的录音状态
     */
    private Status status = Status.STATUS_NO_READY;

    private String savePcmPath;
    private String saveWavPath;
    /**
     * PCM base names added by writeDataTOFile, in order; release turns each into an absolute path,
     * clears the list and merges them into one WAV.
     */
    private List<String> filesName = new ArrayList<>();

    /**
     * Downsampled samples: RecordTask keeps one sample in every rateX, so with the default of 100
     * a read of 640 samples adds 7 (indices 0, 100, ..., 600).
     */
    private ArrayList<Short> inBuf = new ArrayList<>();
    /**
     * Queue of byte chunks from RecordTask to WriteRunnable; the producer appends at the end and
     * the consumer takes index 0 under the same lock, so chunks reach the file in capture order.
     */
    private ArrayList<byte[]> write_data = new ArrayList<>();

    /**
     * RecordTask keeps reading while this is true; Stop clears it.
     */
    public boolean isRecording = false;
    /**
     * WriteRunnable keeps polling the queue while this is true and exits only once it is false and
     * the queue is empty.
     */
    private boolean isWriting = false;

    private Record record;

    /**
     * Step of the downsampling loop in RecordTask; it must be positive or that loop never
     * advances.
     */
    public int rateX = 100; // 需要抽样
    public int rateY = 1;

    private AudioRecordListener recordListener;

    /** 录音对象单例 */
    private static AudioRecorder audioRecorder;

    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int CHANNEL_CONFIGURATION = AudioFormat.CHANNEL_IN_MONO;

    private static final int FREQUENCY = 16000;
    private static final int AUDIO_INPUT = AUDIO_SOURCE;
    private static final int AUDIO_SAMPLE_RATE = 16000;
    /**
     * 声道 默认单声道
     *
     * @see AudioFormat#CHANNEL_IN_MONO
     * @see AudioFormat#CHANNEL_IN_STEREO
     */
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;

    /**
     * 编码制式
     *
     * @see AudioFormat#ENCODING_PCM_8BIT
     * @see AudioFormat#ENCODING_PCM_16BIT
     */
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;


    private AudioRecorder() {
    }

    /**
     * Creates the instance on first call; there is no locking around the null check.
     */
    public static AudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;

    }

    /**
     * 采集音频初始化
     *
     * @param fileName        录音文件名
     * @param audioSource     录音来源
     * @param sampleRateInHz  采样率
     * @param channelConfig   声道
     * @param audioFormat     编码制式
     */
    public void createAudio(String fileName, int audioSource, int sampleRateInHz, int channelConfig, int audioFormat) {
        /* 根据音频配置参数获取最小缓冲区大小 */
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Unlike createDefaultAudio and initAudio, this leaves status, listener and recBufSize as
        // they were.
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        this.fileName = fileName;
    }

    /**
     * 采集音频初始化
     *
     * @param fileName 文件名
     */
    public void createDefaultAudio(String fileName, AudioRecordListener recordListener) {

        this.recordListener = recordListener;
        record = new Record();
        bufferSizeInBytes = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL_CONFIGURATION, AUDIOENCODING);
        audioRecord = new AudioRecord(AUDIO_INPUT, FREQUENCY, CHANNEL_CONFIGURATION, AudioFormat.ENCODING_DEFAULT, bufferSizeInBytes);

        this.fileName = fileName;
        // startRecord reads with recBufSize, so it gets the same size as initAudio gives it.
        recBufSize = bufferSizeInBytes;
        // stopRecord treats READY, like NO_READY, as nothing to stop.
        status = Status.STATUS_READY;


    }


    /**
     * 开始录音
     */
    public void startRecord(RecordStreamListener recordStreamListener) {
        // 根据录音文件名判断文件是否存在，并且判断AudioRecord的状态是否为STATUS_NO_READY
        if (status == Status.STATUS_NO_READY || TextUtils.isEmpty(fileName)) {

        }

        // Needs a prior initAudio or createDefaultAudio since the last stop or cancel, because
        // those paths set audioRecord to null and this line would then throw.
        Log.d("AudioRecorder", "===startRecord===" + audioRecord.getState());

        // recBufSize is set by initAudio or createDefaultAudio, so one of them runs first.
        Start(audioRecord, recBufSize, fileName, DATA_DIRECTORY, null);

    }

    /**
     * 暂停录音-sdk>21
     */
    public void pauseRecord() {
        // The state check and the stop run on a new thread, so status may still read START when
        // this method returns.
        Log.d("AudioRecorder", "===pauseRecord===");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Does nothing unless recording has started and the API level is above 21 (LOLLIPOP).
                    if (status == Status.STATUS_START && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        audioRecord.stop();
                        status = Status.STATUS_PAUSE;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 释放录音资源
     *
     * @param duration 录制时长
     * @param type     type：1,语音，2，收藏，3， 加密
     * @return Record 录制语音
     */
    public Record stopRecord(String duration, int type) {
        // The AudioRecord is stopped and released on its own thread while release runs here; the
        // returned value is whatever record holds now, and the merged Record arrives later through
        // recordListener.end.
        try {
            Log.d("AudioRecorder", "===stopRecord===");
            if (status != Status.STATUS_NO_READY && status != Status.STATUS_READY) {
                try {
                    new Thread() {
                        @Override
                        public void run() {
                            audioRecord.stop();
                            audioRecord.release();
                            audioRecord = null;
                        }
                    }.start();
                    status = Status.STATUS_STOP;
                    release(duration, type);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("AudioRecorder", "===stopRecord===");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return record;
    }

    /**
     * 合并pcm为wav
     *
     * @param duration 录制时长
     * @param type     type：1,语音，2，收藏，3， 加密
     */
    public void release(String duration, int type) {
        Log.d("AudioRecorder", "===release===");

        //合并
        try {
            // Merges only when writeDataTOFile recorded names; the absolute paths are collected
            // into a new list before filesName is cleared, so the merge thread has its own copy.
            if (filesName.size() > 0) {
                List<String> filePaths = new ArrayList<String>();
                for (String fileName : filesName) {
                    filePaths.add(AudioFileUtils.getPcmFileAbsolutePath(fileName));
                }
                filesName.clear();
                mergePCMFilesToWAVFile(filePaths, duration, type);
            }
        } catch (IllegalStateException e) {
            // Rethrows with only the message, dropping the original stack.
            throw new IllegalStateException(e.getMessage());
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        // Back to NO_READY, so another init call is needed before the next recording.
        status = Status.STATUS_NO_READY;
    }

    /**
     * 取消录音
     */
    public void canel() {

        // Forgets the collected names and the file name without merging, so nothing from this
        // session is converted.
        filesName.clear();
        fileName = null;

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /**
     * 将录音数据写入pcm文件
     */
    private void writeDataTOFile(RecordStreamListener recordStreamListener) {

        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        int readsize = 0;
        try {
            // After a pause the new segment gets the segment count appended, e.g. base "rec" with
            // one segment already listed becomes "rec1", so earlier segments are kept.
            String currentFileName = fileName;
            if (status == Status.STATUS_PAUSE) {

                currentFileName += filesName.size();

            }
            filesName.add(currentFileName);
            File file = new File(AudioFileUtils.getPcmFileAbsolutePath(currentFileName));
            // A file left with the same name is replaced, not appended to.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (IllegalStateException e) {
            Log.e("AudioRecorder", e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, fos stays null and the loop below still reads but
            // writes nothing.
            Log.e("AudioRecorder", e.getMessage());
        }

        // The loop runs until another thread changes status, e.g. pauseRecord to PAUSE or
        // stopRecord to STOP.
        status = Status.STATUS_START;
        while (status == Status.STATUS_START) {
            readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize && fos != null) {
                try {
                    fos.write(audiodata);
                    if (null != recordStreamListener) {
                        // 这里可以将原始数据传入回调函数中
                        recordStreamListener.recordOfByte(audiodata, 0, audiodata.length);
                    }
                } catch (IOException e) {
                    Log.e("AudioRecorder", e.getMessage());
                }
            }
        }

        try {
            if (fos != null) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
            Log.e("AudioRecorder", e.getMessage());
        }
    }

    /**
     * 将多个pcm文件转化为wav文件
     *
     * @param filePaths pcm文件集
     */
    private void mergePCMFilesToWAVFile(final List<String> filePaths, final String duration, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The WAV is named after fileName as it is when this thread runs, not when the
                // merge was requested.
                if (PcmToWav.mergePCMFilesToWAVFile(filePaths,
                        AudioFileUtils.getWavFileAbsolutePath(fileName))) {
                    // 合并成功
                    if (PcmToWav.record != null) {
                        // Takes PcmToWav's static result, then sets the title to the current
                        // minute, the id to the current milliseconds, and the duration and file
                        // name passed in.
                        record = PcmToWav.record;
                        record.title = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                        record.id = System.currentTimeMillis() + "";
                        record.duration = duration;
                        record.fileName = fileName;
                        record.path = PcmToWav.record.path;
                        record.format = PcmToWav.record.format;
                        record.label = PcmToWav.record.label;
                        record.ISCollect = PcmToWav.record.ISCollect;
                        record.ISPrivacy = PcmToWav.record.ISPrivacy;
                        record.fileSize = PcmToWav.record.fileSize;
                        record.time = PcmToWav.record.time;
                        // Type 2 marks the record as collected and type 3 as private; any other
                        // type leaves both flags as the conversion produced them.
                        switch (type){
                            case 2:
                                record.ISCollect = "true";
                                break;
                            case 3:
                                record.ISPrivacy = "true";
                                break;
                        }
                        recordListener.end(record);
                    }
                } else {
                    Log.e("AudioRecorder", "mergePCMFilesToWAVFile fail");
                    // Thrown on this worker thread, so it never reaches the caller of stopRecord
                    // or release.
                    throw new IllegalStateException("mergePCMFilesToWAVFile fail");
                }
                // Cleared after the merge, so a later recording needs a fresh name from an init
                // call.
                fileName = null;
            }
        }).start();
    }


    /**
     * 将单个pcm文件转化为wav文件
     */
    private void makePCMFileToWAVFile() {
        // Converts the single PCM file named by fileName into the WAV of the same name on a new
        // thread, then clears fileName.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PcmToWav.makePCMFileToWAVFile(AudioFileUtils.getPcmFileAbsolutePath(fileName),
                        AudioFileUtils.getWavFileAbsolutePath(fileName), true)) {
                    // 操作成功

                } else {
                    Log.e("AudioRecorder", "makePCMFileToWAVFile fail");
                    throw new IllegalStateException("makePCMFileToWAVFile fail");
                }
                fileName = null;
            }
        }).start();
    }


    /**
     * 获取当前录音状态
     *
     * @return 录音状态
     */
    public Status getStatus() {
        return status;
    }

    /**
     * 获取pcm文件数量
     *
     * @return pcm文件数量
     */
    public int getPcmFilesCount() {
        return filesName.size();
    }

    /**
     * 录音状态
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //开始
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP;
    }

    /**
     * Count from the last RecordTask read; a negative value is an AudioRecord error code.
     */
    private int readsize;
    /**
     * Length, in 16-bit samples, of RecordTask's buffer; it comes from getMinBufferSize, which
     * returns bytes, so each read asks for that many shorts.
     */
    int recBufSize;
    long c_time;

    public void Start(AudioRecord ar, int recBufSize,
                             String name, String path, final Handler.Callback callback) {
        this.audioRecord = ar;
        isRecording = true;
        isWriting = true;
        this.recBufSize = recBufSize;
        status = Status.STATUS_START;
        // E.g. name "a" gives DATA_DIRECTORY + "a.pcm" and "a.wav"; path must end with a
        // separator.
        savePcmPath = path + name + ".pcm";
        saveWavPath = path + name + ".wav";
        // Writer and reader run concurrently, linked only by write_data and the two flags set just
        // above.
        Thread thread = new Thread(new WriteRunnable());
        thread.start();

        RecordTask rt = new RecordTask(ar, recBufSize, callback);
        rt.execute();

    }

    public void Stop() {
        try {
            Log.d("AudioRecorder", "===stopRecord===");
            if (status != Status.STATUS_NO_READY && status != Status.STATUS_READY) {
                try {
                    // Ends RecordTask's loop after its current read; the task then clears
                    // isWriting, letting the writer drain, close and convert.
                    isRecording = false;
                    audioRecord.stop();
                    // The listener gets the Record created at init right away, while the WAV
                    // conversion in WriteRunnable may still be running.
                    recordListener.end(record);
                    status = Status.STATUS_STOP;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("AudioRecorder", "===stopRecord===");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class WriteRunnable implements Runnable {
        @Override
        public void run() {
            try {
                FileOutputStream fos = null;
                try {
                    File pcmFile = new File(savePcmPath);
                    if (pcmFile.exists()) {
                        pcmFile.delete();
                    }
                    fos = new FileOutputStream(pcmFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Keeps going while capture is on or chunks remain, so everything queued before
                // isWriting was cleared still reaches the file.
                while (isWriting || write_data.size() > 0) {
                    byte[] data = null;
                    synchronized (write_data) {
                        if (write_data.size() > 0) {
                            data = write_data.get(0);
                            write_data.remove(0);
                        }
                    }
                    if (data != null) {
                        try {
                            fos.write(data);
                            // Flushing after each chunk keeps the file current with what has been
                            // dequeued.
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                fos.close();
                // Runs only after the stream is closed, so the WAV covers every chunk written.
                new PcmToWav().convertAudioFiles(savePcmPath, saveWavPath);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 录音线程
     */
    class RecordTask extends AsyncTask<Object, Object, Object> {
        private AudioRecord ar;
        private int bufferSize;
        private Handler.Callback _callback;

        /**
         * Clears inBuf when the task is built, so each recording starts its downsampled view
         * empty.
         */
        public RecordTask(AudioRecord ar, int bufferSize, Handler.Callback callback) {
            this.ar = ar;
            this.bufferSize = bufferSize;
            _callback = callback;
            inBuf.clear();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Sized in shorts, so a read of bufferSize samples fills up to twice as many
                // bytes.
                short[] buffer = new short[bufferSize];
                ar.startRecording();//开始录音
                while (isRecording) {
                    //readsize是实际读取的数据长度，一般而言会小于buffersize
                    readsize = ar.read(buffer, 0, bufferSize);
                    synchronized (inBuf) {
                        for (int i = 0; i < readsize; i += rateX) {
                            inBuf.add(buffer[i]);
                        }
                    }
                    // Triggers onProgressUpdate on the main thread; here that only calls the
                    // superclass.
                    publishProgress();
                    // Queues a chunk only when the read returned no error code, as all of them
                    // (ERROR_INVALID_OPERATION, ERROR_DEAD_OBJECT and others) are negative.
                    if (readsize >= 0) {
                        synchronized (write_data) {
                            // Two bytes per sample, e.g. 640 samples give a 1280-byte chunk.
                            byte[] newbuf = new byte[readsize * 2];
                            for (int i = 0; i < readsize; i++) {
                                byte[] sampleBytes = getBytes(buffer[i]);//要写入wav，则需要byte[]的数据
                                newbuf[i * 2] = sampleBytes[0];
                                newbuf[i * 2 + 1] = sampleBytes[1];
                            }

                            write_data.add(newbuf);
                        }
                    }
                }
                // Cleared once the capture loop exits, or fails below. This is what lets
                // WriteRunnable drain the queue and finish.
                isWriting = false;
            } catch (Throwable t) {
                // A failure ends the writing too, so WriteRunnable finishes and converts what was
                // captured. It is reported to the callback, when one was given, with arg1 = -2 and
                // the throwable's message in obj.
                isWriting = false;
                Message msg = new Message();
                msg.arg1 = -2;
                msg.obj = t.getMessage();
                if (_callback != null) {
                    _callback.handleMessage(msg);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... progress) {
            super.onProgressUpdate(progress);
        }
        /*
         * 低位转换
         * */
        public byte[] getBytes(short s) {
            // Low byte first, as WAV PCM data expects: 0x1234 gives {0x34, 0x12}, and -2 (0xFFFE)
            // gives {0xFE, 0xFF}.
            byte[] buf = new byte[2];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00ff);
                s = (short) (s >> 8);
            }
            return buf;
        }

    }

    /**
     * Creates DATA_DIRECTORY with any missing parents when absent, and does nothing if it exists.
     */
    public static void createDirectory() {
        File f = new File(DATA_DIRECTORY);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Sets recBufSize directly and leaves bufferSizeInBytes as it was; call this or
     * createDefaultAudio before startRecord, which reads both audioRecord and recBufSize.
     */
    public void initAudio(String fileName, AudioRecordListener recordListener) {
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL_CONFIGURATION, AUDIOENCODING);
        audioRecord = new AudioRecord(AUDIO_INPUT, FREQUENCY, CHANNEL_CONFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);
        createDirectory();
        this.recordListener = recordListener;
        this.fileName = fileName;
        status = Status.STATUS_READY;
        record = new Record();
    }

}
