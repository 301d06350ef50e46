/*
 * Tests the start menu under Robolectric: each test builds a fresh MenuActivity, clicks one of its
 * cards and reads the intent the shadow recorded as the next started activity. The editor and
 * about screens are then built from those intents to check what they show. The storage permission
 * request is checked both with nothing granted and with both permissions granted before the start.
 * The feedback and exit tests also cover the fallback when the first intent cannot be started, and
 * both answers of the exit dialog.
 */
package com.daltalor.text3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalor.text3d.Activity.AboutActivity;
import com.daltalor.text3d.Activity.HistoryActivity;
import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.Activity.MenuActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The start: the menu shows its four cards and asks for both storage permissions. It also
     * writes a picture of the window to target/menu.png (real pixels in NATIVE graphics mode).
     */
    @Test
    public void startShowsFourCardsAndAsksForStorage() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        for (int id : new int[]{R.id.cv_camera, R.id.cv_history, R.id.tv_feedback, R.id.tv_about}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        // Both permissions go in one request, write first, with request code 1; a change of order
        // or code breaks this check.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions));
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);

        // Drawing the decor view needs it laid out, which setup() has done; the file goes under
        // target, which must exist when the test runs.
        View decor = menu.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "menu.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startCardOpensTheEditorWithItsFirstText() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.cv_camera).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intent the menu sent is passed on, so the editor starts as it would from the card.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        // The first text is the sticker view's second child; the test does not check what child 0
        // is.
        CustomTextview first = (CustomTextview) stickers.getChildAt(1);
        assertEquals("3D Text", first.getText().toString());
        // 26 sp in pixels: with a scaledDensity of 1 that is 26 px, and at 2 it is 52 px, within
        // 0.01.
        assertEquals(26 * editor.getResources().getDisplayMetrics().scaledDensity, first.getTextSize(), 0.01f);
    }

    @Test
    public void startAsksNothingWhenStorageIsGranted() {
        // Granted on the application before the activity is built, so the permission check made at
        // its start finds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(shadowOf(menu).getLastRequestedPermission());
    }

    @Test
    public void historyAndAboutCardsOpenTheirScreens() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.cv_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.tv_about).performClick();
        Intent about = shadowOf(menu).getNextStartedActivity();
        AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about screen's content is expected to hold a TextView as its first child.
        TextView text = (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("3D Text", text.getText().toString());
    }

    @Test
    public void feedbackOpensTheMarketOrElseTheWebPage() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.tv_feedback).performClick();
        // Without checkActivities, Robolectric records any intent as started, so the market link
        // is taken.
        assertEquals(Uri.parse("market://details?id=com.daltalor.text3d"), shadowOf(menu).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.daltalor.text3d");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent is made resolvable; once unresolved intents throw, the market one
        // fails and the menu must fall back to the Play Store web page.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.findViewById(R.id.tv_feedback).performClick();
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void exitDialogYesClosesTheMenuAndNoKeepsIt() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.appExitDialog();
        // The cast requires the exit dialog to be the support-library AlertDialog, unlike the
        // dialogs of the history screen.
        Ui.click(((AlertDialog) Ui.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Negative is the "no" answer and leaves the activity running; positive finishes it.
        assertFalse(menu.isFinishing());
        menu.appExitDialog();
        Ui.click(((AlertDialog) Ui.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(menu.isFinishing());
    }
}
