/*
 * Tests the saved-pictures screen under Robolectric by putting empty .jpg files into the "3D Text"
 * folder of external storage before the activity starts, then checking the grid it builds. A tap
 * should send a chooser around a view intent for the file, and a long press should ask before
 * deleting. Each path is also made to fail, once by refusing unresolved activities and once by
 * removing the files, and must then show the erro string in a dialog.
 */
package com.daltalor.text3d;

import static com.daltalor.text3d.Ui.click;
import static com.daltalor.text3d.Ui.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltalor.text3d.Activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Creates an empty file named name plus ".jpg" in the folder the activity lists, making the
     * folder first; the files hold no image data, so the tests check only names and file actions.
     */
    private static File saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "3D Text");
        folder.mkdirs();
        File file = new File(folder, name + ".jpg");
        file.createNewFile();
        return file;
    }

    private static RecyclerView grid(HistoryActivity history) {
        return history.findViewById(R.id.rv_history);
    }

    @Test
    public void listsSavedPicturesTwoToARowWithTheirNames() throws Exception {
        // The dot in "IMG.2" checks that only the extension is cut off the shown name.
        saved("IMG_1");
        saved("IMG.2");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView grid = grid(history);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A set, because the test does not fix the order in which the files are listed.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("IMG_1", "IMG.2")), names);
    }

    @Test
    public void missingFolderLeavesTheGridInvisible() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.INVISIBLE, grid(history).getVisibility());
    }

    @Test
    public void tapOpensAViewerOrShowsTheError() throws Exception {
        File picture = saved("IMG_1");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        click(grid(history).findViewHolderForAdapterPosition(0).itemView);
        Intent chooser = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(picture), view.getData());

        // From here an intent that no activity resolves makes startActivity throw, so the second
        // tap must take the error path.
        shadowOf(history.getApplication()).checkActivities(true);
        click(grid(history).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(history.getString(R.string.erro), shadowOf((AlertDialog) dialog()).getMessage());
    }

    @Test
    public void longPressYesDeletesTheFileOrShowsTheErrorWhenGone() throws Exception {
        File first = saved("IMG_1");
        File second = saved("IMG_2");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView grid = grid(history);
        // The name of the first item is read before deleting, since either file may be listed
        // first.
        String name = ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item)).getText().toString();
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The negative button is the one that confirms the deletion here.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(new File(first.getParentFile(), name + ".jpg").exists());
        assertEquals(1, grid.getAdapter().getItemCount());

        // With both files gone from disk, confirming again cannot delete anything, so the item
        // must stay in the grid and the error dialog must appear.
        first.delete();
        second.delete();
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(history.getString(R.string.erro), shadowOf((AlertDialog) dialog()).getMessage());
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
