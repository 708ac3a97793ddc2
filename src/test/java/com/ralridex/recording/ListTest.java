/*
 * Tests MainActivity's record list on records stored before start. The tests go through the all,
 * collect and private tabs, the label grid, the search box and the row controls. They check what
 * the list shows and what the Records and label tables hold afterwards.
 */
package com.ralridex.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralridex.recording.utils.LabelSQL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListTest extends AppTest {

    @Test
    public void allTabListsNonPrivateRecordsNewestFirstWithTheirSize() {
        // The private record is left out of the all tab, and the last one stored is listed first.
        store("old", "", false, false);
        store("secret", "", false, true);
        store("new", "", true, false);
        start();
        assertEquals(Arrays.asList("new", "old"), titles());
        // The two listed records of 512 KB each add up to 1024 KB, shown as "1.0MB" with a count
        // of 2; the private record is not counted.
        assertEquals("1.0MB/2项", text(main, R.id.overall_size));
        assertEquals("00:05", ((TextView) row(0).findViewById(R.id.item_duration)).getText().toString());
    }

    @Test
    public void collectAndPrivateTabsListTheirFlag() {
        store("plain", "", false, false);
        store("kept", "", true, false);
        store("secret", "", false, true);
        start();
        click(main, R.id.collect);
        assertEquals(Collections.singletonList("kept"), titles());
        assertEquals(app.getString(R.string.collect), text(main, R.id.title));
        click(main, R.id.encryption);
        assertEquals(Collections.singletonList("secret"), titles());
        // Only the selected tab's icon shows the pressed image.
        assertEquals(R.mipmap.encrypt_pre, image(main, R.id.encryption));
        assertEquals(R.mipmap.collect, image(main, R.id.collect));
        click(main, R.id.all);
        // "kept" was stored after "plain", so it comes first.
        assertEquals(Arrays.asList("kept", "plain"), titles());
    }

    @Test
    public void labelGridListsALabelsRecordsAndDeletesIt() {
        store("a", "work", false, false);
        store("b", "home", false, false);
        LabelSQL labels = new LabelSQL(app);
        labels.Insert("work");
        labels.Insert("home");
        start();
        click(main, R.id.label);
        RecyclerView grid = main.findViewById(R.id.label_recyclerview);
        idle(20);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // "home" was inserted after "work" and takes the first cell, so the newest label is listed
        // first.
        assertEquals("home", ((TextView) grid.getChildAt(0).findViewById(R.id.label_title)).getText().toString());
        // Cell 1 is "work", whose only record is "a".
        grid.getChildAt(1).performClick();
        assertEquals(Collections.singletonList("a"), titles());

        click(main, R.id.label);
        // Deleting "work" removes it from the label table and from the adapter's list, leaving
        // "home" alone.
        grid.getChildAt(1).findViewById(R.id.label_delete).performClick();
        idle(20);
        assertEquals(Collections.singletonList("home"), labels.LabelSelect());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsTitlesAndCancelShowsTheTabAgain() {
        store("meeting notes", "", true, false);
        store("song", "", false, false);
        start();
        click(main, R.id.collect);
        EditText search = main.findViewById(R.id.novel_input_box);
        // setText fires the box's watcher, so the search runs. It finds "song" even though the
        // collect tab is open and "song" is not collected.
        search.setText("son");
        assertEquals(Collections.singletonList("song"), titles());
        // Cancel empties the box and brings back the collect tab's list.
        click(main, R.id.edit_cancel);
        assertEquals("", search.getText().toString());
        assertEquals(Collections.singletonList("meeting notes"), titles());
    }

    @Test
    public void rowActionsChangeTheTableAndTheList() throws Exception {
        store("a", "", false, false);
        store("b", "", false, false);
        start();
        // Row 0 is "b", the record stored last; table rows read title|label|ISCollect|ISPrivacy,
        // so an empty label shows as "||".
        row(0).findViewById(R.id.item_collect).performClick();
        assertEquals(Collections.singletonList("b||true|false"), table("ISCollect", "true"));
        assertTrue(row(0).findViewById(R.id.item_collect).isSelected());
        // A second click flips the flag back, and no row matches "true" any more.
        row(0).findViewById(R.id.item_collect).performClick();
        assertEquals(0, table("ISCollect", "true").size());
        row(0).findViewById(R.id.item_privacy).performClick();
        assertEquals(Collections.singletonList("b||false|true"), table("ISPrivacy", "true"));
        row(0).findViewById(R.id.item_privacy).performClick();
        assertEquals(0, table("ISPrivacy", "true").size());

        LabelSQL labels = new LabelSQL(app);
        // Renaming to "b2" with label "work" stores both in the Records table and adds "work" to
        // the label table.
        rename(0, "b2", "work");
        assertEquals(Collections.singletonList("b2|work|false|false"), table("label", "work"));
        assertEquals(Collections.singletonList("work"), labels.LabelSelect());
        // The renamed row keeps its place at the top.
        assertEquals("b2", titles().get(0));
        click(main, R.id.label);
        RecyclerView grid = main.findViewById(R.id.label_recyclerview);
        idle(20);
        assertEquals("work", ((TextView) grid.getChildAt(0).findViewById(R.id.label_title)).getText().toString());
        click(main, R.id.all);
        // Moving the last record off a label removes the label.
        rename(0, "b2", "");
        assertEquals(Collections.emptyList(), labels.LabelSelect());
        // The record keeps its new title with an empty label.
        assertEquals(Collections.singletonList("b2||false|false"), table("title", "b2"));

        // Row 1 is "a"; deleting it leaves "b2" in the list, and here table("", "") is expected to
        // return the whole table, which now holds only "b2".
        row(1).findViewById(R.id.item_delete).performClick();
        assertEquals(Collections.singletonList("b2"), titles());
        assertEquals(Collections.singletonList("b2||false|false"), table("", ""));
    }

    /** Renames through the row's ModifyNameDialog and waits for the label work, a thread of its own. */
    private void rename(int position, String name, String label) throws InterruptedException {
        row(position).findViewById(R.id.item_modify).performClick();
        // The most recently shown dialog is the ModifyNameDialog this click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_name_edit)).setText(name);
        ((EditText) dialog.findViewById(R.id.label_name_edit)).setText(label);
        dialog.findViewById(R.id.modify_name_ensure).performClick();
        // Polls up to 50 times at 20 ms, about one second, until the row shows the new title and
        // label with both flags "false". A timeout does not fail here; the assertions that follow
        // do.
        for (int i = 0; i < 50 && !table("title", name).equals(Collections.singletonList(name + "|" + label + "|false|false")); i++) {
            Thread.sleep(20);
        }
        // The extra wait and idle let the label work's posts to the main thread run before the
        // caller checks the screen.
        Thread.sleep(50);
        idle(20);
    }
}
