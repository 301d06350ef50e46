package com.daltalor.text3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.Activity.MenuActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions));
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);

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

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        CustomTextview first = (CustomTextview) stickers.getChildAt(0);
        assertEquals("3D Text", first.getText().toString());
    }
}
