/*
 * Exercises the editor screen under Robolectric: tabs, adding, editing and deleting texts, the
 * colour and font dialogs, background and sticker pickers, drag and pinch, saving to storage, the
 * exit and rating dialogs, and the text-to-bitmap helper. Each test builds a fresh editor with
 * Ui.editor, drives it with clicks, touches and dialog buttons, then reads the sticker view, whose
 * last child is the text the edits apply to. Permission flows are told apart by request code: 1
 * for save, 2 for a gallery sticker and 3 for save from the exit dialog.
 */
package com.daltalor.text3d;

import static com.daltalor.text3d.Ui.click;
import static com.daltalor.text3d.Ui.dialog;
import static com.daltalor.text3d.Ui.find;
import static com.daltalor.text3d.Ui.idle;
import static com.daltalor.text3d.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.Activity.ResultActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.flask.colorpicker.ColorPickerView;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static StickerView stickers(Activity editor) {
        return editor.findViewById(R.id.sticker_view);
    }

    /**
     * The last child is the one drawn on top, and it is the text that colour, font and edit
     * changes are expected to reach.
     */
    private static CustomTextview topText(Activity editor) {
        StickerView stickers = stickers(editor);
        return (CustomTextview) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    @Test
    public void tabsShowTheirOwnPropertyBar() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btnBackground));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.svBgProperty).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_effect).getVisibility());
        click(editor.findViewById(R.id.btnSticker));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_sticker).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.svBgProperty).getVisibility());
        click(editor.findViewById(R.id.btnText));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_effect).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_sticker).getVisibility());
    }

    @Test
    public void addTextAddsOnOkEvenEmptyAndNothingOnCancel() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btn_AddText));
        android.support.v7.app.AlertDialog add = (android.support.v7.app.AlertDialog) dialog();
        // Cancel leaves the two children the editor starts with.
        click(add.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, stickers(editor).getChildCount());

        click(editor.findViewById(R.id.btn_AddText));
        add = (android.support.v7.app.AlertDialog) dialog();
        click(add.getButton(DialogInterface.BUTTON_POSITIVE));
        // OK adds a third child even when the field is left empty, and that new text is empty.
        assertEquals(3, stickers(editor).getChildCount());
        assertEquals("", topText(editor).getText().toString());
    }

    @Test
    public void editTextIsPrefilledAndOkSetsIt() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.img_edittext));
        Dialog edit = dialog();
        EditText field = find(edit.getWindow().getDecorView(), EditText.class);
        // The edit dialog is filled with the current text of the top text view.
        assertEquals("3D Text", field.getText().toString());
        field.setText("Hello");
        click(((android.support.v7.app.AlertDialog) edit).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Hello", topText(editor).getText().toString());
    }

    @Test
    public void deleteRemovesTheTopTextThenShowsNullview() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btn_DeleteText));
        // The first delete leaves one child. With one left, a second delete shows the nullview
        // message in a dialog.
        assertEquals(1, stickers(editor).getChildCount());
        click(editor.findViewById(R.id.btn_DeleteText));
        assertTrue(dialog().isShowing());
        assertEquals(editor.getString(R.string.nullview), shadowOf((AlertDialog) dialog()).getMessage());
    }

    /** Touches the rim of the open colour picker at its right, where the wheel is red, and presses OK. */
    private static void pickRed() {
        AlertDialog picker = (AlertDialog) dialog();
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // One pixel in from the right edge keeps the touch inside the wheel view.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void textColourColoursTheTopTextAndNewTexts() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btn_TextColor));
        pickRed();
        // The picked colour shows through getShadowColorr, and a text added afterwards starts with
        // the same colour.
        assertEquals(Color.RED, topText(editor).getShadowColorr());

        click(editor.findViewById(R.id.btn_AddText));
        click(((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.RED, topText(editor).getShadowColorr());
    }

    @Test
    public void fontDialogListsTheFontsAndOkAppliesTheTappedOne() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btn_Font));
        MaterialDialog fonts = (MaterialDialog) dialog();
        RecyclerView grid = fonts.getCustomView().findViewById(R.id.rv_font);
        // The font grid has three columns and three fonts.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        click(fonts.getActionButton(DialogAction.POSITIVE));
        // OK with no font tapped shows the nullview message and leaves the text as it was.
        assertEquals(editor.getString(R.string.nullview), shadowOf((AlertDialog) dialog()).getMessage());

        click(editor.findViewById(R.id.btn_Font));
        fonts = (MaterialDialog) dialog();
        grid = fonts.getCustomView().findViewById(R.id.rv_font);
        // Tapping the font at position 1 selects it, and OK then gives the top text a different
        // typeface.
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tv_font));
        android.graphics.Typeface before = topText(editor).getTypeface();
        click(fonts.getActionButton(DialogAction.POSITIVE));
        assertNotEquals(before, topText(editor).getTypeface());
    }

    @Test
    public void backgroundColourColoursTheCanvasAndHidesTheImage() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btnAddBgColor));
        pickRed();
        // The colour goes onto the container behind the canvas, and the background image view is
        // hidden so the colour shows.
        assertEquals(Color.RED, ((ColorDrawable) editor.findViewById(R.id.rl_container).getBackground()).getColor());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.img_background).getVisibility());
    }

    @Test
    public void backgroundImageComesFromTheGallery() {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btnAddBgImg));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any picked content URI makes the background image view visible again.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_background).getVisibility());
    }

    @Test
    public void assetStickerIsAddedFromTheBottomDialog() {
        MainActivity editor = Ui.editor();
        StickerView stickers = stickers(editor);
        MotionEvent centre = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stickers.getWidth() / 2f, stickers.getHeight() / 2f, 0);
        // Before a sticker is added, a touch at the canvas centre is not taken. After one is
        // added, the same touch lands on it, which is how the test sees the sticker.
        assertFalse(stickers.onInterceptTouchEvent(centre));

        click(editor.findViewById(R.id.btn_GalleryStickerIcon));
        RecyclerView grid = dialog().findViewById(R.id.rc_sticker);
        // The sticker grid has five columns and three stickers.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_sticker));
        assertTrue(stickers.onInterceptTouchEvent(centre));
    }

    @Test
    public void gallerySticker420PxWideAfterReadPermission() throws Exception {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btn_GallerySticker));
        // The gallery sticker first asks for read permission with request code 2; the pick starts
        // only after it is granted.
        assertEquals(2, shadowOf(editor).getLastRequestedPermission().requestCode);
        Ui.grant(editor, 2, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;

        // A pick that brings no image back leaves no loading dialog up.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertFalse(dialog().isShowing());

        Uri photo = Ui.photo(editor, "photo");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();

        // The square photo becomes 420x420, centred on the canvas.
        StickerView stickers = stickers(editor);
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // A centred 420 px square reaches 210 px below the centre, so a touch 205 px down hits the
        // sticker and one 215 px down misses it.
        assertTrue(stickers.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y + 205, 0)));
        assertFalse(stickers.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y + 215, 0)));
    }

    @Test
    public void dragMovesATextAndPinchScalesTheFirst() {
        MainActivity editor = Ui.editor();
        CustomTextview text = topText(editor);
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 60, 30);
        touch(text, MotionEvent.ACTION_UP, 60, 30);
        // Dragging from (10,10) to (60,30) moves the text by (50,20).
        assertEquals(50f, text.getTranslationX(), 0.01f);
        assertEquals(20f, text.getTranslationY(), 0.01f);

        float size = text.getTextSize();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        // The fingers spread from 100 px apart to 200 (the gesture starts) and then to 300.
        float[][] spans = {{100, 200}, {100, 200}, {50, 250}, {0, 300}};
        // The second event adds pointer index 1, encoded by shifting the index into the action;
        // the two moves then spread the fingers.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = spans[i][0];
            coords[1].x = spans[i][1];
            // The events go to the editor's onTouchEvent, not to the text. The first has one
            // pointer and the rest two, each 10 ms after the last.
            editor.onTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], i == 0 ? 1 : 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // From the gesture's start the span grows from 200 to 300 px, a factor of 1.5, so the text
        // size is expected to grow by 1.5 within 1 px.
        assertEquals(size * 1.5f, text.getTextSize(), 1f);
    }

    private static File onlySavedPicture() {
        // Pictures are saved in a "3D Text" folder on external storage, named IMG_, eight digits,
        // an underscore, six digits and .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "3D Text").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        return saved[0];
    }

    @Test
    public void saveAsksWritePermissionThenWritesTheCanvasWithItsBackgroundAndOpensTheResult() throws Exception {
        MainActivity editor = Ui.editor();
        click(editor.findViewById(R.id.btnAddBgColor));
        pickRed();
        click(editor.findViewById(R.id.btnDownload));
        assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED: a refusal writes nothing, not even the folder, and keeps the
        // editor open.
        editor.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertFalse(new File(Environment.getExternalStorageDirectory(), "3D Text").exists());
        assertFalse(editor.isFinishing());

        Ui.grant(editor, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = onlySavedPicture();
        BufferedImage image = ImageIO.read(picture);
        StickerView canvas = stickers(editor);
        // The saved picture has the same size as the sticker view.
        assertEquals(canvas.getWidth(), image.getWidth());
        assertEquals(canvas.getHeight(), image.getHeight());
        int corner = image.getRGB(image.getWidth() - 2, image.getHeight() - 2);
        // The shifts pull out the red and green channels. Red above 200 and green below 50 two
        // pixels in from the corner shows the red background was drawn into the file.
        assertTrue(Integer.toHexString(corner), (corner >> 16 & 0xFF) > 200 && (corner >> 8 & 0xFF) < 50);
        assertEquals(editor.getString(R.string.saveSucsses), ShadowToast.getTextOfLatestToast());
        // After a save the success toast shows and the editor finishes.
        assertTrue(editor.isFinishing());

        Intent result = shadowOf(editor).getNextStartedActivity();
        // The result screen gets the saved file's path and decodes it into a bitmap as wide as the
        // canvas.
        assertEquals(picture.getPath(), result.getStringExtra(PhotexConstant.EXTRA_IMAGE_PATH));
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((ImageView) shown.findViewById(R.id.img_result)).getDrawable()).getBitmap();
        assertEquals(canvas.getWidth(), bitmap.getWidth());
    }

    private static void answerExitDialog(MainActivity editor, int button) {
        // The exit dialog is opened directly instead of through the back key.
        editor.appExitDialog();
        click(((android.support.v7.app.AlertDialog) dialog()).getButton(button));
    }

    @Test
    public void exitDialogYesSavesOrAsksPermissionAndNoJustCloses() {
        MainActivity editor = Ui.editor();
        answerExitDialog(editor, DialogInterface.BUTTON_POSITIVE);
        // Yes without write permission asks for it with code 3, and the editor stays open.
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertFalse(editor.isFinishing());

        answerExitDialog(editor, DialogInterface.BUTTON_NEGATIVE);
        // No finishes the editor and writes nothing.
        assertTrue(editor.isFinishing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "3D Text").exists());

        // With write permission already granted, Yes saves at once and finishes.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor = Ui.editor();
        answerExitDialog(editor, DialogInterface.BUTTON_POSITIVE);
        onlySavedPicture();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void rateDialogAsksOnceADayAndFiveLaunchesHavePassed() {
        Ui.editor();
        // The first launch shows no rating dialog.
        assertNull(dialog());
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
        // The install date is moved 25 hours back, more than a day. Launches two to four still
        // show nothing.
        prefs.edit().putLong("rta_install_date", System.currentTimeMillis() - 25 * 3600 * 1000L).apply();
        for (int launch = 2; launch <= 4; launch++) {
            Ui.editor();
        }
        assertNull(dialog());

        MainActivity editor = Ui.editor();
        // The fifth launch shows the rating dialog with the app's own message.
        AlertDialog rate = (AlertDialog) dialog();
        assertEquals(editor.getString(R.string.my_own_message), shadowOf(rate).getMessage());
        // The positive button starts an activity whose data is this app's store page.
        click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.daltalor.text3d"),
                shadowOf(editor).getNextStartedActivity().getData());
    }

    @Test
    public void textAsBitmapIsASquareAsWideAsTheText() {
        Bitmap wide = Ui.editor().textAsBitmap("A long line of text", 40, Color.BLACK);
        // The bitmap is a square, and a longer text gives a wider one than a single letter at the
        // same size.
        assertEquals(wide.getWidth(), wide.getHeight());
        assertTrue(wide.getWidth() > Ui.editor().textAsBitmap("A", 40, Color.BLACK).getWidth());
    }
}
