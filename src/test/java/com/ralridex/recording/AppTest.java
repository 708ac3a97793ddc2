package com.ralridex.recording;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralridex.recording.controller.RecordLogic;
import com.ralridex.recording.model.Record;
import com.ralridex.recording.ui.activity.MainActivity;
import com.ralridex.recording.utils.SQLCreate;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The steps the tests share: MainActivity started and ended as Android does, the app's own
 * Records table, and reading what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Players act on a call in a wrong state as a device does, by throwing or by an error.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    }

    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity main;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return main = controller.get();
    }

    @After
    public void end() {
        // Ending MainActivity unregisters it from EventBus and releases the shared player.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Stores a five-second recording of 512 KB whose file the player knows. */
    Record store(String title, String label, boolean collect, boolean privacy) {
        Record record = new Record();
        record.id = title;
        record.title = title;
        record.label = label;
        record.duration = "00:05";
        record.fileSize = "512";
        record.ISCollect = "" + collect;
        record.ISPrivacy = "" + privacy;
        record.path = new File(Environment.getExternalStorageDirectory(), title + ".m4a").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        new SQLCreate(app).Insert(record);
        return record;
    }

    /** The rows of the Records table that match column = value, as "title|label|ISCollect|ISPrivacy". */
    List<String> table(String column, String value) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = new SQLCreate(app).Cookselect(column, value);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(2) + "|" + cursor.getString(5) + "|" + cursor.getString(10) + "|" + cursor.getString(11));
        }
        cursor.close();
        return rows;
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the playback poll, a thread of its own, report to the main thread. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        idle(0);
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    View row(int position) {
        idle(20);
        return ((RecyclerView) main.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles the record list shows, top first. */
    List<String> titles() {
        idle(20);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    static ShadowMediaPlayer player() {
        MediaPlayer player = ReflectionHelpers.getField(RecordLogic.getRecordLogic(), "mediaPlayer");
        return shadowOf(player);
    }
}
