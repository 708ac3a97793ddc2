/*
 * Tests recording, from the record button down to the file helpers. The screen tests tap btn_play
 * and start RecordService by hand. They then read, by reflection, the MediaRecorder that
 * MediaRecorderUtils keeps in a static field. Saved takes are checked both in the record table,
 * whose rows end in two flags, and in the list. The AudioRecorder tests feed ShadowAudioRecord a
 * scripted sample source and wait with bounded polls, since capture and the WAV file finish after
 * the calls return, while PcmToWav and FileSizeUtil are checked directly on files.
 */
package com.ralridex.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.ralridex.recording.controller.AudioRecorder;
import com.ralridex.recording.controller.MediaRecorderUtils;
import com.ralridex.recording.controller.RecordService;
import com.ralridex.recording.model.Record;
import com.ralridex.recording.utils.FileSizeUtil;
import com.ralridex.recording.utils.PcmToWav;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.Util;

public class RecordingTest extends AppTest {

    /** btn_play as a person taps it: the service Android starts, then the recorder it prepares. */
    private MediaRecorder tapRecord() {
        click(main, R.id.btn_play);
        // Robolectric only records startService, so the intent is taken here and the service is
        // built from it by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RecordService.class, service).create();
        // This is null when preparing failed, which the file-opening test relies on.
        return ReflectionHelpers.getStaticField(MediaRecorderUtils.class, "mMediaRecorder");
    }

    @Test
    public void recordPauseResumeSaveAndDelete() {
        // Both permissions are granted up front, so the tap records at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        MediaRecorder recorder = tapRecord();
        String path = Environment.getExternalStorageDirectory() + "/SmRecode/" + MediaRecorderUtils.mFileName + ".m4a";
        assertEquals(path, shadowOf(recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(R.mipmap.ic_lfac_luyin, image(main, R.id.btn_play));
        String first = text(main, R.id.duration);
        idle(2000);
        // The label is mm:ss, so substring(3) is the seconds: 00:01 becomes 1 and must read 3
        // after idling 2000 ms. This holds while the take stays inside its first minute.
        assertEquals(Integer.parseInt(first.substring(3)) + 2, Integer.parseInt(text(main, R.id.duration).substring(3)));

        click(main, R.id.btn_play);
        assertEquals(R.mipmap.fac_spund_play, image(main, R.id.btn_play));
        String paused = text(main, R.id.duration);
        idle(3000);
        // While paused, the label stays frozen however long the clock runs.
        assertEquals(paused, text(main, R.id.duration));
        click(main, R.id.btn_play);
        assertEquals(R.mipmap.ic_lfac_luyin, image(main, R.id.btn_play));
        idle(1000);
        String length = text(main, R.id.duration);
        // Plain string order works here because both values are zero-padded mm:ss.
        assertTrue(length.compareTo(paused) > 0);

        click(main, R.id.save_record);
        // Saving clears the static recorder field and stops the service.
        assertNull(ReflectionHelpers.getStaticField(MediaRecorderUtils.class, "mMediaRecorder"));
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("00:00", text(main, R.id.duration));
        String saved = table("", "").get(0);
        // A take saved on this tab ends with an empty field and two false flags; the collect test
        // shows the flags' order.
        assertTrue(saved.endsWith("||false|false"));
        // The row's first field is the title the list shows.
        assertEquals(Arrays.asList(saved.split("\\|")[0]), titles());
        assertEquals(length, ((android.widget.TextView) row(0).findViewById(R.id.item_duration)).getText().toString());
        assertEquals("0.0MB/1项", text(main, R.id.overall_size));

        // The saved row carries its table id, so deleting it removes it from the table.
        row(0).findViewById(R.id.item_delete).performClick();
        assertEquals(0, table("", "").size());
        click(main, R.id.all);
        assertEquals(0, titles().size());
    }

    @Test
    public void aRecordingSavedOnTheCollectOrPrivateTabCarriesItsFlag() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // A take saved while the collect tab is open gets the first flag, and one saved on the
        // encryption tab gets the second flag.
        click(main, R.id.collect);
        tapRecord();
        click(main, R.id.save_record);
        click(main, R.id.encryption);
        tapRecord();
        click(main, R.id.save_record);
        assertEquals(1, table("ISCollect", "true").size());
        assertTrue(table("ISCollect", "true").get(0).endsWith("|true|false"));
        assertEquals(1, table("ISPrivacy", "true").size());
        assertTrue(table("ISPrivacy", "true").get(0).endsWith("|false|true"));
        // Two rows exist, yet the encryption tab and all each list one, so all leaves the private
        // take out.
        assertEquals(1, titles().size());
        click(main, R.id.all);
        assertEquals(1, titles().size());
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalIsReported() {
        start();
        click(main, R.id.btn_play);
        // Without permissions the tap starts no service and asks for both permissions at once.
        assertNull(shadowOf(app).getNextStartedService());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // The result is delivered by hand, with recording denied and storage granted; the toast
        // then names the refused permission.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.RECORD_AUDIO, ShadowToast.getTextOfLatestToast());
    }

    /** A recorder that opens its output file when it prepares, as a device's does. */
    @Implements(MediaRecorder.class)
    public static class FileOpeningRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            try {
                // Opening with rw creates the file, and it fails when a plain file holds the
                // folder's name.
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                // The IOException is rethrown unchecked so the app sees prepare fail.
                throw Util.sneakyThrow(e);
            }
            super.prepare();
        }
    }

    @Test
    @Config(shadows = FileOpeningRecorder.class)
    public void aRecorderThatCannotOpenItsFileSavesNoRecord() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file has the recordings folder's name, so the recorder's file can't be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SmRecode").createNewFile());
        start();
        // After the failed prepare, no recorder is left in the static field, and saving adds
        // neither a table row nor a list entry.
        assertNull(tapRecord());
        click(main, R.id.save_record);
        assertEquals(0, table("", "").size());
        assertEquals(0, titles().size());
    }

    @Test
    public void audioRecorderWritesPcmAndAPlayableWav() throws Exception {
        // A microphone that hears a rising count in real time: 16 samples a millisecond.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // One counter is shared by every read, so all samples form a single rising run: the
            // nth sample holds n.
            short next;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Sleeping size / 16 ms paces reads at 16000 samples a second, the rate the
                    // WAV header must show. An interrupt ends the read with 0 samples.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) buffer[offset + i] = next++;
                return size;
            }
        });
        AudioRecorder recorder = AudioRecorder.getInstance();
        CountDownLatch ended = new CountDownLatch(1);
        recorder.initAudio("clip", record -> ended.countDown());
        assertEquals(AudioRecorder.Status.STATUS_READY, recorder.getStatus());
        recorder.startRecord(null);
        assertEquals(AudioRecorder.Status.STATUS_START, recorder.getStatus());
        // About 300 ms of capture gives roughly 4800 samples, far below 32767, where the short
        // counter would wrap.
        Thread.sleep(300);
        recorder.pauseRecord();
        // The paused status can arrive late, so it is polled for up to 50 × 20 ms = 1 s.
        for (int i = 0; i < 50 && recorder.getStatus() != AudioRecorder.Status.STATUS_PAUSE; i++) Thread.sleep(20);
        assertEquals(AudioRecorder.Status.STATUS_PAUSE, recorder.getStatus());
        recorder.Stop();
        assertTrue(ended.await(1, TimeUnit.SECONDS));
        assertEquals(AudioRecorder.Status.STATUS_STOP, recorder.getStatus());

        File pcm = new File(AudioRecorder.DATA_DIRECTORY + "clip.pcm");
        File wav = new File(AudioRecorder.DATA_DIRECTORY + "clip.wav");
        // A WAV is done when it is the PCM plus its 44-byte header; this polls up to 50 × 100 ms =
        // 5 s for that.
        for (int i = 0; i < 50 && wav.length() != pcm.length() + 44; i++) Thread.sleep(100);
        ByteBuffer samples = ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertTrue(samples.limit() > 0);
        // Each little-endian 16-bit sample equals its index, so no sample was lost, repeated or
        // reordered across the pause.
        for (short i = 0; samples.hasRemaining(); i++) assertEquals(i, samples.getShort());
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The header fields by byte offset: 4 holds the file length minus 8, 22 the channel count,
        // 24 the sample rate, 34 the bits per sample and 40 the data length.
        assertEquals(wav.length() - 8, header.getInt(4));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals(pcm.length(), header.getInt(40));
        // ByteBuffer equality compares the remaining bytes, so the slice from offset 44 must be
        // exactly the PCM file.
        assertEquals(ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())), header.position(44).slice());

        recorder.canel();
        assertEquals(AudioRecorder.Status.STATUS_NO_READY, recorder.getStatus());
    }

    @Test
    public void aFailingMicrophoneEndsTheCaptureWithoutACrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception from any thread goes into crashes, so one thrown during capture
        // can be asserted on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Two reads answer an error code, one gives sound, then the device throws.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int reads;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                if (++reads <= 2) return AudioRecord.ERROR_DEAD_OBJECT;
                // The third read leaves the buffer as it is and reports it full, which gives the
                // bytes that pcm.length() > 0 checks for.
                if (reads == 3) return size;
                throw new IllegalStateException("microphone lost");
            }
        });
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.initAudio("lost", record -> {
        });
        recorder.startRecord(null);
        File pcm = new File(AudioRecorder.DATA_DIRECTORY + "lost.pcm");
        File wav = new File(AudioRecorder.DATA_DIRECTORY + "lost.wav");
        for (int i = 0; i < 50 && wav.length() != pcm.length() + 44; i++) Thread.sleep(100);
        // A further 100 ms lets a late exception from capture reach the handler.
        Thread.sleep(100);
        // The old handler goes back before any assertion can fail and skip that step.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertTrue(pcm.length() > 0);
        assertEquals(pcm.length() + 44, wav.length());
    }

    @Test
    public void aFolderSizeClosesEachFileAndReadsInAnyLocale() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "sizes");
        assertTrue(dir.mkdirs());
        // 100 files of 1536 bytes make 153600 bytes, which is 150 KB at 1024 bytes per KB.
        for (int i = 0; i < 100; i++) Files.write(new File(dir, i + ".m4a").toPath(), new byte[1536]);
        // This counts the process's open descriptors through Linux's /proc; after the sizing,
        // fewer than 10 more may remain open.
        int open = new File("/proc/self/fd").list().length;
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as the decimal mark, and the size must still come out as
        // 150.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(150, FileSizeUtil.getFileOrFilesSize(dir.getPath(), FileSizeUtil.SIZETYPE_KB));
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void mergedPcmFilesHoldBothInOrder() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        File a = new File(dir, "a.pcm"), b = new File(dir, "b.pcm"), wav = new File(dir, "ab.wav");
        Files.write(a.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(b.toPath(), new byte[]{5, 6});
        assertTrue(PcmToWav.mergePCMFilesToWAVFile(Arrays.asList(a.getPath(), b.getPath()), wav.getPath()));
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // Offset 40 is the data length: 4 + 2 = 6 bytes.
        assertEquals(6, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
        // The payload is the inputs joined in list order.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, Arrays.copyOfRange(bytes, 44, bytes.length));
        // PcmToWav.record describes the last WAV written, by path and format.
        assertEquals(wav.getPath(), PcmToWav.record.path);
        assertEquals("wav", PcmToWav.record.format);
        // A missing input makes the merge report false.
        assertTrue(!PcmToWav.mergePCMFilesToWAVFile(Arrays.asList(a.getPath(), "missing.pcm"), wav.getPath()));
    }
}
