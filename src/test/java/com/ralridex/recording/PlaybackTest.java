/*
 * Drives the main screen's playback panel under Robolectric and checks the ShadowMediaPlayer
 * behind it after each tap. Each test stores records, starts the activity, taps a list row and
 * calls idle to let playback time pass, as the seek bar readings after idle(2000) show. The tests
 * cover pausing, seeking, the rewind at the end, prev and next with wrap-around, and the switch to
 * the transcribe panel. They also cover the password dialogs in front of private records and the
 * password change.
 */
package com.ralridex.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.ralridex.recording.model.Record;
import com.ralridex.recording.utils.SaveShare;
import com.ralridex.recording.utils.Utils;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlaybackTest extends AppTest {

    /**
     * Tells which record is loaded by comparing the current player's data source with one built
     * from the record's path in the same form.
     */
    private static void assertPlays(Record record) {
        assertEquals(DataSource.toDataSource(record.path), player().getDataSource());
    }

    @Test
    public void aTappedRowPlaysPausesResumesSeeksAndRewindsAtTheEnd() throws Exception {
        Record first = store("first", "", false, false);
        Record second = store("second", "", false, false);
        // A plain file under the name of the player's folder doesn't keep it from playing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SoundRecorder").createNewFile());
        start();
        // Rows list the records newest first, so row 0 is second, the record stored last.
        row(0).performClick();
        idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.transcribe).getVisibility());
        assertPlays(second);
        assertTrue(player().isReallyPlaying());
        idle(2000);
        settle();
        SeekBar bar = main.findViewById(R.id.sb_progress);
        // The bar's range is the media length in milliseconds, so its progress reads as the
        // playback position.
        assertEquals(5000, bar.getMax());
        assertTrue(bar.getProgress() >= 2000 && bar.getProgress() < 2100);
        assertEquals("00:02", text(main, R.id.tv_current_time));
        // The right-hand label counts down the time left in whole seconds: at progress 2050 it is
        // (5000 - 2050) / 1000 = 2, shown as 00:02.
        assertEquals(Utils.getTime((5000 - bar.getProgress()) / 1000), text(main, R.id.tv_total_time));

        click(main, R.id.iv_play);
        assertFalse(player().isReallyPlaying());
        assertFalse(main.findViewById(R.id.iv_play).isSelected());
        settle();
        // setProgress alone doesn't seek, so the listener's onStopTrackingTouch is called by hand,
        // as the end of a drag would call it.
        bar.setProgress(4000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(0);
        assertEquals(4000, player().getCurrentPositionRaw());
        click(main, R.id.iv_play);
        assertTrue(player().isReallyPlaying());
        assertTrue(main.findViewById(R.id.iv_play).isSelected());

        // 1500 ms from 4000 runs past the 5000 ms end. On completion the bar goes back to 0, the
        // right-hand label shows the full length again and the play button is deselected.
        idle(1500);
        settle();
        assertEquals(0, bar.getProgress());
        assertEquals("00:00", text(main, R.id.tv_current_time));
        assertEquals("00:05", text(main, R.id.tv_total_time));
        assertFalse(main.findViewById(R.id.iv_play).isSelected());

        // Another row replaces the finished player, which is released.
        ShadowMediaPlayer finished = player();
        row(1).performClick();
        idle(0);
        assertPlays(first);
        // END is the state a released MediaPlayer reports.
        assertEquals(ShadowMediaPlayer.State.END, finished.getState());
    }

    @Test
    public void prevAndNextStepThroughTheListAndWrap() {
        // Only c is stored with the third argument true, and the last step expects c to be the
        // only record the collect tab lists.
        Record c = store("c", "", true, false);
        Record b = store("b", "", false, false);
        Record a = store("a", "", false, false);
        start();
        row(1).performClick();
        idle(0);
        assertPlays(b);
        // From b, next goes to c and then wraps from the last row to a; prev walks the same path
        // back, wrapping from a to c.
        click(main, R.id.iv_next);
        assertPlays(c);
        // During playback the duration view shows the title of the playing record.
        assertEquals("c", text(main, R.id.duration));
        click(main, R.id.iv_next);
        assertPlays(a);
        click(main, R.id.iv_prev);
        assertPlays(c);
        click(main, R.id.iv_prev);
        assertPlays(b);
        assertTrue(player().isReallyPlaying());

        // Next from a place the shorter collect list doesn't reach goes to its first record.
        click(main, R.id.collect);
        click(main, R.id.iv_next);
        assertPlays(c);
    }

    @Test
    public void conversionSwitchesPanelsAndLeavingPlayStopsIt() {
        store("a", "", false, false);
        start();
        // After this first tap the play panel is the one showing. The second tap, made while
        // playing, swaps to transcribe and releases the player.
        click(main, R.id.conversion);
        assertEquals(View.VISIBLE, main.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.transcribe).getVisibility());
        row(0).performClick();
        idle(0);
        assertTrue(player().isReallyPlaying());
        click(main, R.id.conversion);
        assertEquals(View.GONE, main.findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.transcribe).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, player().getState());

        // Back on the play panel, dragging the bar of the released player changes nothing.
        click(main, R.id.conversion);
        SeekBar bar = main.findViewById(R.id.sb_progress);
        bar.setProgress(1000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A seek on the released player leaves it in END and throws nothing.
        assertEquals(ShadowMediaPlayer.State.END, player().getState());
    }

    /** Types into the open password dialog's fields, in order, and taps ensure. */
    private void answer(int[] fields, String... texts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
        }
        dialog.findViewById(R.id.ensure).performClick();
        idle(0);
    }

    @Test
    public void aPrivateRecordPlaysOnlyBehindItsPassword() {
        Record secret = store("secret", "", false, true);
        start();
        click(main, R.id.encryption);
        int[] create = {R.id.password, R.id.affirm_edit_password};
        // With no password stored yet, tapping a private row opens the dialog in its create form,
        // with a new field and a repeat field.
        row(0).performClick();
        assertEquals("创建密码", text(ShadowDialog.getLatestDialog(), R.id.import_password));
        // A pair that doesn't match gets an error toast and plays nothing; a matching pair stores
        // the password and plays the record.
        answer(create, "1234", "4321");
        assertEquals("输入错误!", ShadowToast.getTextOfLatestToast());
        answer(create, "1234", "1234");
        assertPlays(secret);
        // Once a password exists, the button that changes it is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.compile_password).getVisibility());

        click(main, R.id.conversion);
        // Leaving play and tapping the row again now asks for the stored password in a single
        // field.
        row(0).performClick();
        assertEquals("输入密码", text(ShadowDialog.getLatestDialog(), R.id.import_password));
        int[] enter = {R.id.affirm_edit_password};
        answer(enter, "");
        assertEquals("输入密码为空!", ShadowToast.getTextOfLatestToast());
        answer(enter, "9999");
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        // The conversion tap released the player and the wrong answers made no new one, so the
        // latest player is still in END.
        assertEquals(ShadowMediaPlayer.State.END, player().getState());
        answer(enter, "1234");
        assertTrue(player().isReallyPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndTheNewOneTwice() {
        start();
        // With no stored password the change button stays hidden; the value is then saved under
        // Password, and the activity is paused and resumed before the button is tapped.
        assertEquals(View.GONE, main.findViewById(R.id.compile_password).getVisibility());
        SaveShare.saveValue(app, "Password", "1234");
        controller.pause().resume();
        click(main, R.id.compile_password);
        int[] change = {R.id.former_edit_password, R.id.password, R.id.affirm_edit_password};
        answer(change, "0000", "5678", "5678");
        // A wrong old password is refused with a toast.
        assertEquals("输入错误!", ShadowToast.getTextOfLatestToast());
        answer(change, "1234", "5678", "8765");
        // The right old password with two different new ones keeps the old value.
        assertEquals("1234", SaveShare.getValue(app, "Password"));
        answer(change, "1234", "5678", "5678");
        assertEquals("5678", SaveShare.getValue(app, "Password"));
        // Only a full match saves the new password and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
