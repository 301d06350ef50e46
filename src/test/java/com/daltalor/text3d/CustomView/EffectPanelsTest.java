/*
 * Drives the editor's effect panels through their own widgets and checks the text view after each
 * step. Each test opens a panel with open, changes switches and bars with check and move, reads
 * the labels and closes with done or cancel, usually asserting that cancel undoes the effect.
 * Drawn records every text pass of onDraw, so tests can check colours, shadow radii, straight or
 * curved text and how many matrices apply at each pass. Several effect flags and filters are read
 * as static fields of CustomTextview, not from the text instance.
 */
package com.daltalor.text3d.CustomView;

import static com.daltalor.text3d.Ui.click;
import static com.daltalor.text3d.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.R;
import com.daltalor.text3d.Ui;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;

/**
 * Each effect panel as the editor opens it from the text bar: its switch, bars and dials change the
 * text, done keeps the effect and cancel turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectPanelsTest {
    /**
     * A fresh editor is built before each test, so no test depends on panels another test left
     * open.
     */
    private MainActivity editor;
    private CustomTextview text;

    @Before
    public void openEditor() {
        editor = Ui.editor();
        // Child 1 is the second child of the sticker view; EditorTest shows the editor starts with
        // two children, so this is the top text the panels edit.
        text = (CustomTextview) ((StickerView) editor.findViewById(R.id.sticker_view)).getChildAt(1);
    }

    /** Opens a panel from its button: the panel shows and the bars hide. */
    private void open(int button, int container) {
        click(editor.findViewById(button));
        assertEquals(View.VISIBLE, editor.findViewById(container).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_effect).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.bottomMenu).getVisibility());
    }

    private void check(int id, boolean on) {
        ((CompoundButton) editor.findViewById(id)).setChecked(on);
        // Every change is followed by Ui.idle before any assertion reads the text or a label.
        Ui.idle();
    }

    private void move(int bar, int progress) {
        ((SeekBar) editor.findViewById(bar)).setProgress(progress);
        Ui.idle();
    }

    private String label(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    /** Cancel closes the panel and brings the bars back. */
    private void cancel(int button) {
        click(editor.findViewById(button));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_effect).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottomMenu).getVisibility());
    }

    /**
     * Keeps what the text's onDraw draws: for each text, whether it runs straight or along a path,
     * its colour, its shadow radius and how many camera matrices the canvas holds at that moment.
     */
    private static class Drawn extends Canvas {
        /**
         * One entry per text pass, in draw order, with the same index across all four lists.
         */
        final List<String> kinds = new ArrayList<>();
        final List<Integer> colours = new ArrayList<>();
        final List<Float> shadows = new ArrayList<>();
        final List<Integer> cameras = new ArrayList<>();
        /**
         * Mirrors the canvas save stack with the matrix count at each save, so restore can set
         * concats back to its value at the matching save.
         */
        private final Deque<Integer> saved = new ArrayDeque<>();
        /**
         * Number of concat calls in effect at the current draw; a concat inside a save and restore
         * pair stops counting once it is restored.
         */
        private int concats;

        Drawn() {
            // A real 10x10 bitmap backs the canvas so the super calls for save, restore and concat
            // work; drawText and drawTextOnPath are overridden, so no text lands on it.
            super(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }

        private void keep(String kind, Paint paint) {
            kinds.add(kind);
            colours.add(paint.getColor());
            // Reads the shadow radius Robolectric recorded on the paint for this pass; the
            // circular test expects 0 for the face pass.
            shadows.add(shadowOf(paint).getShadowRadius());
            cameras.add(concats);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            keep("line", paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            keep("curve", paint);
        }

        @Override
        public int save() {
            saved.push(concats);
            return super.save();
        }

        @Override
        public void restore() {
            // A restore with no matching save makes pop throw NoSuchElementException and fails the
            // test.
            concats = saved.pop();
            super.restore();
        }

        @Override
        public void concat(Matrix matrix) {
            // Only concat is counted; translate, rotate or setMatrix calls leave the count as it
            // is.
            concats++;
            super.concat(matrix);
        }
    }

    private Drawn draw() {
        Drawn canvas = new Drawn();
        // Calling onDraw straight on a Drawn records every pass without a layout or a window.
        text.onDraw(canvas);
        return canvas;
    }

    @Test
    public void textSizeBarSetsSpAndCancelResetsTo26() {
        open(R.id.btn_TextSize, R.id.container_texsize);
        move(R.id.sizebar, 40);
        assertEquals("TEXT SIZE : 40", label(R.id.textsize));
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        cancel(R.id.btnTextSizeNo);
        assertEquals(26 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    }

    @Test
    public void textureFillsTheTextScalesAndTakesAGalleryImage() throws Exception {
        open(R.id.btn_Texture, R.id.container_texture);
        // Turned on at scale 0, the texture keeps its unscaled tile.
        move(R.id.scalebar, 0);
        check(R.id.textureEnable, true);
        assertTrue(text.getTextureEnable());
        android.graphics.Shader tiled = text.getPaint().getShader();
        assertTrue(tiled instanceof BitmapShader);
        move(R.id.scalebar, 5);
        assertEquals("SCALE : 50%", label(R.id.scalevalue));
        // 5 on the scale bar reads 50%, and a new scale builds a new shader, so the reference kept
        // at scale 0 no longer matches.
        assertNotSame(tiled, text.getPaint().getShader());

        click(editor.findViewById(R.id.selectFromGallery));
        // The gallery button first asks for read permission with request code 4; the pick starts
        // only after that is granted, with request code 0.
        assertEquals(4, shadowOf(editor).getLastRequestedPermission().requestCode);
        Ui.grant(editor, 4, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(0, pick.requestCode);
        tiled = text.getPaint().getShader();
        // Neither a cancelled result nor an OK result with no data changes anything: the editor
        // stays open, the texture stays on and the shader is the same one.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertFalse(editor.isFinishing());
        assertTrue(text.getTextureEnable());
        assertEquals(tiled, text.getPaint().getShader());

        Uri photo = Ui.photo(editor, "texture");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // An image picked from the gallery replaces the tile, so the paint gets a new shader.
        assertNotSame(tiled, text.getPaint().getShader());

        cancel(R.id.btnTextureNo);
        // Cancel switches the texture off and leaves the paint with no shader at all.
        assertFalse(text.getTextureEnable());
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void shadowBarsSetOffsetRadiusAndOffResets() {
        open(R.id.btn_Shadow, R.id.container_shadow);
        check(R.id.shadowEnable, true);
        assertTrue(text.shadow_Enable);
        move(R.id.x_bar, 130);
        move(R.id.y_bar, 70);
        move(R.id.radius_bar, 100);
        // Both offset bars are centred on 100: 130 reads 30.0 and 70 reads -30.0.
        assertEquals("SHADOW X : 30.0", label(R.id.x_axis));
        assertEquals("SHADOW Y : -30.0", label(R.id.y_axis));
        assertEquals("RADIUS : 100%", label(R.id.radius));
        // 100% on the radius bar gives a radius of 40. At 2% the expected radius is 1, not 0.8,
        // which is 2% of 40.
        assertEquals(40f, text.getRadius(), 0.001f);
        move(R.id.radius_bar, 2);
        assertEquals(1f, text.getRadius(), 0.001f);
        cancel(R.id.btnShadowNo);
        // Cancel switches the shadow off, sets the X label back to 0.0 and the radius back to 20.
        assertFalse(text.shadow_Enable);
        assertEquals("SHADOW X : 0.0", label(R.id.x_axis));
        assertEquals(20f, text.getRadius(), 0.001f);
    }

    @Test
    public void shadowAnd3DPassesTakeTheirColoursAndEachOneCamera() {
        text.setCustomTextColor(Color.BLUE);
        // With no effect on, the first text pass is drawn in the custom text colour.
        assertEquals(Color.BLUE, (int) draw().colours.get(0));
        open(R.id.btn_Shadow, R.id.container_shadow);
        check(R.id.shadowEnable, true);
        text.setShadowColorAlpha(100);
        Drawn drawn = draw();
        // With the shadow on, the first pass is the shadow, whose alpha follows
        // setShadowColorAlpha, and the last is the face in the text colour.
        assertEquals(100, Color.alpha(drawn.colours.get(0)));
        assertEquals(Color.BLUE, (int) drawn.colours.get(drawn.colours.size() - 1));

        click(editor.findViewById(R.id.btnShadowYes));
        open(R.id.btn_ThreeD, R.id.container_threed);
        check(R.id.threeDEnable, true);
        // With 3D on, every pass runs under exactly one concatenated matrix; the set folds all
        // counts into one, so any pass with 0 or 2 matrices fails the assertion.
        assertEquals(Collections.singleton(1), new HashSet<>(draw().cameras));
        cancel(R.id.btnThreeDNo);
    }

    @Test
    public void threeDBarsRotateAboutEightyAndExcludeLongShadow() {
        open(R.id.btn_LongShadow, R.id.container_longshadow);
        check(R.id.longshadowEnable, true);
        click(editor.findViewById(R.id.btnLongShadowYes));
        open(R.id.btn_ThreeD, R.id.container_threed);
        check(R.id.threeDEnable, true);
        // Turning 3D on switches the long shadow off, both its static flag and its panel switch.
        assertTrue(CustomTextview.threeDenable);
        assertFalse(CustomTextview.LongShadowEnable);
        assertFalse(((CompoundButton) editor.findViewById(R.id.longshadowEnable)).isChecked());
        move(R.id.size, 90);
        move(R.id.x_rotationBar, 120);
        move(R.id.y_rotationBar, 50);
        move(R.id.darkenbar, 40);
        assertEquals("DEPTH : 90", label(R.id.depth));
        // Both rotate bars are centred on 80: 120 reads 40° and 50 reads -30°. The darken bar sets
        // the HSV value to the bar divided by 100, so 40 gives 0.4.
        assertEquals("ROTATE X : 40°", label(R.id.x_rotatoin));
        assertEquals("ROTATE Y : -30°", label(R.id.y_rotatoin));
        assertEquals(0.4f, text.hsv[2], 0.001f);

        cancel(R.id.btnThreeDNo);
        assertFalse(CustomTextview.threeDenable);
        // Cancel on 3D brings back the long shadow that 3D had switched off, resets the value to
        // 0.7 and the rotation to 0°.
        assertTrue(CustomTextview.LongShadowEnable);
        assertEquals(0.7f, text.hsv[2], 0.001f);
        assertEquals("ROTATE X : 0°", label(R.id.x_rotatoin));
        open(R.id.btn_LongShadow, R.id.container_longshadow);
        cancel(R.id.btnLongShadowNo);
        assertFalse(CustomTextview.LongShadowEnable);
    }

    @Test
    public void blurAndEmbossExcludeEachOtherAndCancelRestoresBlur() {
        open(R.id.btn_Blur, R.id.container_blur);
        check(R.id.blurEnable, true);
        assertTrue(CustomTextview.Blur_Enable);
        android.graphics.BlurMaskFilter normal = CustomTextview.Blurfilter;
        click(editor.findViewById(R.id.inner));
        move(R.id.blurradiusvalue, 20);
        assertEquals("RADIUS : 20%", label(R.id.blurvalue));
        // Choosing inner and a new radius rebuilds the filter, so it is no longer the same object
        // as the normal one.
        assertNotSame(normal, CustomTextview.Blurfilter);
        click(editor.findViewById(R.id.btnBlurYes));

        open(R.id.btn_Emboss, R.id.container_emboss);
        check(R.id.Enable, true);
        assertTrue(CustomTextview.Emboss_Enable);
        // Turning emboss on switches blur off, both its flag and its switch.
        assertFalse(CustomTextview.Blur_Enable);
        assertFalse(((CompoundButton) editor.findViewById(R.id.blurEnable)).isChecked());
        android.graphics.EmbossMaskFilter emboss = CustomTextview.Embossfilter;
        // One tap on plus ambient and one on minus specular should lead to the labels 51 and 49
        // read below.
        click(editor.findViewById(R.id.plus_ambient));
        click(editor.findViewById(R.id.minus_specular));
        // With the emboss switch checked, its label reads ENABLE DEBOSS.
        check(R.id.embossEnable, true);
        View dial = editor.findViewById(R.id.circularSeekBar1);
        // A touch at the top centre of the dial is 90° by CircularSeekBar's convention, which
        // becomes the light angle in the label.
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, 0);
        assertEquals("AMBIENT LIGHT : 51", label(R.id.ambient));
        assertEquals("SPECULAR LIGHT : 49", label(R.id.specular));
        assertEquals("ENABLE DEBOSS", label(R.id.embossEnable));
        assertEquals("Light Angle : 90°", label(R.id.angle));
        assertNotSame(emboss, CustomTextview.Embossfilter);

        cancel(R.id.btnEmbossNo);
        assertFalse(CustomTextview.Emboss_Enable);
        // Cancel on emboss brings back the blur that emboss had switched off, flag and switch
        // alike.
        assertTrue(CustomTextview.Blur_Enable);
        assertTrue(((CompoundButton) editor.findViewById(R.id.blurEnable)).isChecked());
        open(R.id.btn_Blur, R.id.container_blur);
        cancel(R.id.btnBlurNo);
        assertFalse(CustomTextview.Blur_Enable);
        // Cancel on blur switches it off and leaves the paint with no mask filter.
        assertNull(text.getPaint().getMaskFilter());
    }

    @Test
    public void strokeSwitchAndWidthBar() {
        open(R.id.btn_Stroke, R.id.container_stroke);
        check(R.id.strokeEnable, true);
        move(R.id.strokebar, 8);
        assertTrue(text.strokeEnable);
        // The stroke bar value becomes the stroke width unchanged.
        assertEquals(8, text.strokeWidth);
        cancel(R.id.btnStrokeNo);
        assertFalse(text.strokeEnable);
    }

    @Test
    public void circularAngleIsTheBarLess180() {
        open(R.id.btn_Circular, R.id.container_circular);
        check(R.id.circularEnable, true);
        move(R.id.circularbar, 240);
        assertTrue(text.circularEnable);
        // The angle is the bar value less 180, so 240 gives 60° both on the text and in the label.
        assertEquals(60, text.userAngle);
        assertEquals("ANGLE : 60°", label(R.id.angletext));
        cancel(R.id.btnCircularNo);
        assertFalse(text.circularEnable);
    }

    @Test
    public void circularTextIsDrawnOnlyCurvedWithItsShadowUnderTheFaceAlone() {
        open(R.id.btn_Circular, R.id.container_circular);
        check(R.id.circularEnable, true);
        click(editor.findViewById(R.id.btnCircularYes));
        open(R.id.btn_Shadow, R.id.container_shadow);
        check(R.id.shadowEnable, true);
        Drawn drawn = draw();
        // The first pass is the shadow at radius 20, the shadow panel's starting value; the last,
        // the face, carries no shadow layer.
        assertEquals(20f, drawn.shadows.get(0), 0.001f);
        assertEquals(0f, drawn.shadows.get(drawn.shadows.size() - 1), 0.001f);
        cancel(R.id.btnShadowNo);

        open(R.id.btn_ThreeD, R.id.container_threed);
        check(R.id.threeDEnable, true);
        // Even with 3D on, circular text is drawn only along a path and never as a straight line.
        drawn = draw();
        assertTrue(drawn.kinds.contains("curve"));
        assertFalse(drawn.kinds.contains("line"));
        cancel(R.id.btnThreeDNo);
    }

    @Test
    public void longShadowLengthAndEightDirectionsFromTheDial() {
        open(R.id.btn_LongShadow, R.id.container_longshadow);
        check(R.id.longshadowEnable, true);
        assertTrue(CustomTextview.LongShadowEnable);
        move(R.id.shadow_lengthBar, 40);
        assertEquals("SHADOW LENGTH : 40", label(R.id.lengthtext));
        // The label shows the bar value, but the stored length differs: 40 on the bar is stored as
        // 102.
        assertEquals(102, CustomTextview.shadow_length);

        View dial = editor.findViewById(R.id.circularSeekBar2);
        // The dial's width is used for both axes, so the touch points assume a square dial.
        float c = dial.getWidth() / 2f;
        // Touches at the top, the top right, the right, the bottom and the left of the dial.
        float[][] touches = {{c, 0}, {2 * c, 0}, {2 * c, c}, {c, 2 * c}, {0, c}};
        // By CircularSeekBar's convention the touches are at 90, 135, 180, 270 and 0 degrees. Each
        // maps to a unit step, where a y direction of -1 points up on screen.
        int[][] directions = {{0, -1}, {1, -1}, {1, 0}, {0, 1}, {-1, 0}};
        for (int i = 0; i < touches.length; i++) {
            touch(dial, MotionEvent.ACTION_DOWN, touches[i][0], touches[i][1]);
            assertEquals(directions[i][0], text.x_direction);
            assertEquals(directions[i][1], text.y_direction);
        }
        // The last touch, at the left, is 0°, which is the angle the label ends on.
        assertEquals("SHADOW ANGLE : 0°", label(R.id.angleText));
        cancel(R.id.btnLongShadowNo);
        assertFalse(CustomTextview.LongShadowEnable);
    }

    @Test
    public void reflectionOffsetIsTheBarLess100() {
        open(R.id.btn_Reflection, R.id.container_reflection);
        check(R.id.reflectionEnable, true);
        move(R.id.reflectionseekBar, 150);
        assertTrue(text.ReflectionEnable);
        // The offset is the bar value less 100, so 150 gives 50 on the text and in the label.
        assertEquals(50, CustomTextview.reflectxy);
        assertEquals("REFLECTION : 50", label(R.id.reflectionvalue));
        cancel(R.id.btnReflectionNo);
        assertFalse(text.ReflectionEnable);
    }

    @Test
    public void doneKeepsTheEffectAndBackReappliesItWithoutClosing() {
        open(R.id.btn_Texture, R.id.container_texture);
        check(R.id.textureEnable, true);
        // Done keeps the texture on and brings the effect bar back.
        click(editor.findViewById(R.id.btnTextureYes));
        assertTrue(text.getTextureEnable());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_effect).getVisibility());
        android.graphics.Shader tiled = text.getPaint().getShader();

        open(R.id.btn_Shadow, R.id.container_shadow);
        // Back with the shadow panel open closes that panel and sets the texture shader again, so
        // it is a new object. The editor does not finish, and both bars show again.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertNotSame(tiled, text.getPaint().getShader());
        assertEquals(View.GONE, editor.findViewById(R.id.shadow1).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_effect).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottomMenu).getVisibility());
    }
}
