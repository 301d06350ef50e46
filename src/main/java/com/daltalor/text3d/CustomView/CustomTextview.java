/*
 * Draws a text view's content itself, stacking optional effects: an emboss or blur mask filter, a
 * reflection, a fading long shadow, a drop shadow layer, a 3D extrusion built from
 * camera-projected slices, a stroked outline and text bent along a circular arc. Setters store
 * values and call invalidate, and onDraw reads them in a fixed order: mask filter, reflection,
 * long shadow, then either a plain pass or the shadow, extrusion and stroke/curve passes. The 3D,
 * stroke and curve paths point the paint fields at the view's own paint, so colour, style and
 * shader changes carry over between passes. Several flags are static and shared by every instance.
 */
package com.daltalor.text3d.CustomView;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Every draw pass splits the text on "\n" and moves the baseline down by descent minus ascent for
 * each line.
 */
public class CustomTextview extends AppCompatTextView {

    /**
     * Static, so one filter is shared by all instances; replaced only by non-null arguments to
     * setEmbossFilter and setBLurFilter.
     */
    static BlurMaskFilter Blurfilter;
    public static boolean Blur_Enable;
    static EmbossMaskFilter Embossfilter;
    /**
     * Count of offset copies in the long shadow, and the divisor of the 150-step alpha fade;
     * static, so it applies to every instance.
     */
    public static int shadow_length = 30;
    public static boolean LongShadowEnable;
    public static boolean Emboss_Enable;
    public static boolean threeDenable;
    /**
     * Record that blur or emboss was switched off by enabling the other filter, so it can be
     * turned back on later.
     */
    public static boolean BlurObject;
    public static boolean EmbossObject;
    public boolean ReflectionEnable = false;
    /**
     * Added to the reflected baseline to move the reflection.
     */
    public static int reflectxy=0;
    /**
     * Fill colour that setStroke saves before the outline pass and puts back for the fill pass.
     */
    int getcol;
    /**
     * shader is saved by setStroke, shader1 by the reflection pass, so a texture shader can be
     * removed and put back.
     */
    Shader shader;
    Shader shader1;
    /**
     * Offset from the raw touch point to the view position, taken on ACTION_DOWN and kept while
     * dragging.
     */
    float dX;
    float dY;
    /**
     * Fill colour of the drop-shadow copy; only its alpha is changed by setShadowColorAlpha.
     */
    int ShadowColor = Color.GRAY;
    /**
     * One-shot flag: setCurve draws the drop shadow only while it is true and clears it, and
     * onDraw sets it again when shadows are on.
     */
    private boolean Shadow_curve = true;
    boolean circularEnable = false;
    /**
     * Colour passed to setShadowLayer for the blurred drop shadow.
     */
    int color = Color.BLACK;
    /**
     * Both the z distance the extrusion starts from and the number of slices drawn, one unit
     * apart.
     */
    private int depth = 60;
    /**
     * Colour of the extrusion slices, derived by changeToHSV; setDarkening overwrites the value
     * component.
     */
    float[] hsv = {0, 0, 0};
    public boolean longshadowobject = false;
    private Rect mTextBounds = new Rect();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint mPaint = new TextPaint();
    //----------------------------------- Shadow parameters----------------------------------------------------
    private float radius_bar = 20.0f;
    /**
     * Drop shadow offsets, set through the overridden setX and setY.
     */
    private float y_bar = 0f, x_bar = 0f;
    private int rotation_x = 0, rotation_y = 0, rotation_z = 0;
    /**
     * Main text colour, used for the front face of the extrusion and as the source of hsv.
     */
    int shadowcolor = Color.BLACK;
    boolean shadow_Enable = false;
    boolean strokeEnable = false;
    int strokeWidth = 1;
    static int strokeColor = 1;
    /**
     * Sized from the view in the constructors; setCurve later points it at the view's own paint.
     */
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    boolean textureEnable = false;
    public boolean threeDobject = false;
    /**
     * Arc angle in degrees for curved text; its sign picks whether text runs over the top or along
     * the bottom of the circle.
     */
    int userAngle = 0;
    /**
     * Sign of the per-copy pixel step of the long shadow on each axis.
     */
    public int x_direction = 1;
    public int y_direction = 1;

    /**
     * Copies the view's text size so metrics read from textPaint match the drawn text.
     */
    public CustomTextview(Context context) {
        super(context);
        textPaint.setTextSize(this.getTextSize());

    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint.setTextSize(this.getTextSize());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Finds the line with the most characters, the later one on a tie; for "ab\ncde" it is
        // "cde", and empty text leaves the starting " ".
        String str = getText().toString();
        String[] strArray = str.split("\n");
        String longestLine = " ";
        for (String text : strArray) {
            if (text.length() >= longestLine.length()) {
                longestLine = text;
            }
        }

        float x, y = 0f;

        // Emboss wins when both flags are set.
        if (Emboss_Enable) {
            this.getPaint().setMaskFilter(Embossfilter);
        } else if (Blur_Enable) {
            this.getPaint().setMaskFilter(Blurfilter);
        } else {
            this.getPaint().setMaskFilter(null);
        }


        TextPaint textPaint = this.getPaint();
        // Centres the longest line: width 500 and text width 200 give x = 150. y puts the first
        // line's middle at the view's middle: height 400, ascent -30, descent 8 give 200 + 11 =
        // 211.
        x = (this.getWidth() - this.getPaint().measureText(longestLine)) / 2f;
        y = (int) ((this.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2f));


        this.getPaint().setColor(shadowcolor);

        // Rotations are applied before any pass, so reflection, shadow and extrusion all share
        // this orientation, pivoting on the view centre.
        PointF center = new PointF(getWidth() / 2f, getHeight() / 2f);
        Camera camera = new Camera();
        if (threeDenable) {
            camera.rotateX(rotation_x);
            camera.rotateY(rotation_y);
            camera.rotateZ(rotation_z);
        }

        // Mirrors the text by turning the camera 180 degrees about X and fades it with a vertical
        // gradient from alpha 0 to half the current colour's alpha.
        if (ReflectionEnable) {
            camera.rotateX(180);
            canvas.save();
            applyCamera(canvas, camera, center);
            if (textureEnable) {
                // The texture shader is set aside because the gradient takes the paint's shader
                // slot.
                shader1 = this.getPaint().getShader();
                this.getPaint().setShader(null);
            }

            float end = canvas.getWidth() / 2;
            Shader shader = new LinearGradient(0, 0, 0, end, new int[]{adjustAlpha(this.getPaint().getColor(), 0f), adjustAlpha(this.getPaint().getColor(), 0.5f)
            }, new float[]{0.2f, 1f}, Shader.TileMode.CLAMP);
            this.getPaint().setShader(shader);
            float lineY;
            lineY = y;
            // These steps reduce to lineY = textSize + descent - reflectxy with int truncation: y
            // 211, size 40, descent 8 and offset 0 give 163, then -163 + 211 = 48.
            lineY = (int) (lineY - getPaint().getTextSize() - textPaint.descent());
            lineY = (int) (lineY + reflectxy);

            lineY = lineY * -1 + y;
            String str1 = getText().toString();
            String[] strArray1 = str1.split("\n");
            for (String text : strArray1) {
                canvas.drawText(text, x, lineY, this.getPaint());
                lineY += (getPaint().descent() - getPaint().ascent());
            }
            canvas.restore();

            // A second 180-degree turn brings the camera back to its unflipped orientation for the
            // later passes.
            camera.rotateX(180);
            canvas.save();
            applyCamera(canvas, camera, center);
            // Clears the gradient, then brings back the saved texture if one was in use.
            this.getPaint().setShader(null);
            if (textureEnable) {
                this.getPaint().setShader(shader1);
            }
            canvas.restore();
        }

        // Draws shadow_length gray copies, copy i shifted by i pixels along x_direction and
        // y_direction, then the text itself on top.
        if (LongShadowEnable && !circularEnable) {
            x = (this.getWidth() - this.getPaint().measureText(longestLine)) / 2f;
            y = (int) ((this.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2f));


            Shader shader = paint.getShader();
            paint.setShader(null);
            int colour = paint.getColor();
            paint.setTextSize(getPaint().getTextSize());
            // Alpha falls evenly from 150: with 30 copies the step is 5, so copy 10 gets alpha
            // 100.
            float calculate_x=(float)150/shadow_length;
            for (int i = 0; i < shadow_length; i++) {

                paint.setColor(Color.argb(150-(int)(calculate_x* i),Color.red(Color.GRAY),Color.green(Color.GRAY),Color.blue(Color.GRAY)));
                int yp=i*y_direction;
                float lineY =y-mTextBounds.top+yp;
                int xp=i*x_direction;
                float x1=x+xp;
                String str1 = getText().toString();
                String[] strArray1 = str1.split("\n");
                for (String text : strArray1) {
                    canvas.drawText(text, x1, lineY, paint);
                    lineY += (paint.descent() - paint.ascent());
                }

            }
            paint.setColor(colour);
            paint.setShader(shader);
            float lineY;
            lineY = y - mTextBounds.top;
            String str1 = getText().toString();
            String[] strArray1 = str1.split("\n");
            for (String text : strArray1) {
                canvas.drawText(text, x, lineY, paint);
                lineY += (paint.descent() - paint.ascent());
            }

        }


        // Plain pass, used when none of 3D, drop shadow, stroke or curve is on; it moves y itself,
        // line by line.
        if (!threeDenable & !shadow_Enable & !strokeEnable & !circularEnable) {

            String str1 = getText().toString();
            String[] strArray1 = str1.split("\n");
            for (String text : strArray1) {
                canvas.drawText(text, x, y, textPaint);
                y += (textPaint.descent() - textPaint.ascent());
            }

        } else {

            // Drop shadow drawn with paint1 in ShadowColor; under 3D the camera is first pushed
            // back by depth so the shadow sits behind the extrusion, and that translation is
            // undone afterwards.
            if (shadow_Enable & !circularEnable) {
                if (threeDenable) {
                    camera.translate(0f, 0f, depth);
                    canvas.save();
                    applyCamera(canvas, camera, center);
                }
                int shadowcolor = ShadowColor;
                paint1.setColor(shadowcolor);
                paint1.setTextSize(getPaint().getTextSize());

                paint1.setShadowLayer(radius_bar, x_bar, y_bar, color);

                float lineY;
                lineY = y;
                String str1 = getText().toString();
                String[] strArray1 = str1.split("\n");
                for (String text : strArray1) {
                    canvas.drawText(text, x, lineY, paint1);
                    lineY += (paint1.descent() - paint1.ascent());
                }
                if (threeDenable) {
                    canvas.restore();
                }
                camera.translate(0f, 0f, -depth);
            }
            // Re-arms the curved drop shadow for this frame's setCurve calls.
            if (shadow_Enable) {
                Shadow_curve = true;
            }

            // Extrusion: starting depth units back, each slice is drawn in the hsv colour and the
            // camera steps one unit forward, so depth 60 gives slices at z 60 down to 1 and leaves
            // the camera at 0.
            if (threeDenable) {
                camera.translate(0f, 0f, depth);
                // From here the paint field is the view's own paint, so its colour changes also
                // affect later passes.
                paint = getPaint();
                this.paint.setColor(Color.HSVToColor(hsv));


                for (int i = 0; i < depth; i++) {

                    canvas.save();
                    applyCamera(canvas, camera, center);
                    if (strokeEnable) {
                        setStroke(canvas, x, y);
                    } else if (circularEnable) {
                        // Re-arming on the first, deepest slice makes setCurve draw the drop
                        // shadow once, behind the other slices.
                        if (i == 0) {
                            Shadow_curve = true;
                        }
                        setCurve(canvas);
                    } else {
                        float lineY;
                        lineY = y;

                        String str2 = getText().toString();
                        String[] strArray2 = str2.split("\n");
                        for (String text : strArray2) {
                            canvas.drawText(text, x, lineY, paint);
                            lineY += (paint.descent() - paint.ascent());
                        }
                    }

                    canvas.restore();

                    camera.translate(0f, 0f, -1);
                }
                // Front face in the main colour at z 0; this save is not restored here, so the
                // final pass below is also drawn under the camera matrix.
                canvas.save();
                applyCamera(canvas, camera, center);

                this.paint.setColor(shadowcolor);

                if (circularEnable) {
                    setCurve(canvas);
                } else {

                    float lineY = y;
                    String str2 = getText().toString();
                    String[] strArray2 = str2.split("\n");
                    for (String text : strArray2) {

                        canvas.drawText(text, x, lineY, paint);
                        lineY += (paint.descent() - paint.ascent());
                    }
                }
            } else if (strokeEnable) {
                // Forces the stroke colour opaque: 0x00FF0000 becomes 0xFFFF0000.
                strokeColor = strokeColor | 0xff000000;

            }

            // Final top layer: outline, curved text or plain lines with the view's paint.
            if (strokeEnable || circularEnable) {
                if (strokeEnable) {
                    setStroke(canvas, x, y);
                }
                if (circularEnable) {
                    setCurve(canvas);

                }
            } else {
                float lineY = y;
                String str1 = getText().toString();
                String[] strArray1 = str1.split("\n");
                for (String text : strArray1) {
                    canvas.drawText(text, x, lineY, this.getPaint());
                    lineY += (this.getPaint().descent() - this.getPaint().ascent());
                }
            }
        }
    }

    /**
     * Used by setCurve for long shadow: draws the text once with the view's paint, along the arc
     * when curved or at the centred position as in onDraw otherwise.
     */
    public void setLongShadow(Canvas canvas, Path path) {
        float x, y;
        String string = this.getText().toString();
        String[] s = string.split("\n");
        String longestLine = " ";
        for (String text : s) {
            if (text.length() >= longestLine.length()) {
                longestLine = text;
            }
        }

        x = (this.getWidth() - this.getPaint().measureText(longestLine)) / 2f;
        y = (int) ((this.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2f));

        Shader shader = this.getPaint().getShader();
        this.getPaint().setShader(null);
        int colour = this.getPaint().getColor();

        this.getPaint().setColor(colour);

        this.getPaint().setShader(shader);

        // Each line on the arc is pushed outward by one line height through the vertical offset of
        // drawTextOnPath.
        if (circularEnable) {
            float h = 0 - mTextBounds.top;
            String string1 = this.getText().toString();
            String[] strArray1 = string1.split("\n");
            for (String text : strArray1) {
                canvas.drawTextOnPath(text, path, 0, h, this.getPaint());
                h += (getPaint().descent() - getPaint().ascent());
            }

        } else {

            float lineY;
            lineY = y - mTextBounds.top;
            String str = this.getText().toString();
            String[] strArray = str.split("\n");
            for (String text : strArray) {
                canvas.drawText(text, x, lineY, this.getPaint());
                lineY += (this.getPaint().descent() - this.getPaint().ascent());
            }
        }
    }


    /**
     * Lays the text along an arc whose length equals the width of the longest line, so userAngle
     * sets how tightly it bends.
     */
    public void setCurve(Canvas canvas) {

        String str = this.getText().toString();
        String[] strArray = str.split("\n");
        String longestLine = " ";
        for (String text : strArray) {
            if (text.length() >= longestLine.length()) {
                longestLine = text;
            }
        }

        Paint.FontMetrics metrics = this.getPaint().getFontMetrics();
        // Points textPaint at the view's paint, so the draws below and in setStroke share one
        // paint.
        textPaint = this.getPaint();
        textPaint.getFontMetrics(metrics);
        float length = textPaint.measureText(longestLine);

        // Zero is replaced by 0.1 degree because it would divide the radius by zero; the result is
        // a huge, nearly straight circle.
        float degrees = (userAngle != 0) ? userAngle : 0.1f;

        Path path = new Path();

        Path.Direction RotatingDirection = Path.Direction.CW;
        // Width 300 at 90 degrees gives radius 300 / 1.5708, about 191.
        float radius = length / (float) Math.toRadians(Math.abs(degrees));
        // Turns the circle so the arc of the text is centred at its top: for 90 degrees the start
        // moves to -135, and the clockwise path runs to -45.
        float rotation = degrees / 2;
        rotation += 90;
        rotation *= -1;
        // Puts the circle's centre below the view's middle so its top edge sits near the middle.
        float centreY = radius + metrics.bottom;
        // Negative angles run counter-clockwise from 90 - degrees/2, so -90 runs from 135 to 45
        // along the bottom, with the centre moved above the middle.
        if (userAngle < 0) {
            RotatingDirection = Path.Direction.CCW;
            rotation = 90 - degrees / 2;
            centreY = -radius + metrics.bottom;
        }
        PointF center = new PointF(getWidth() / 2f, getHeight() / 2f + centreY);
        path.addCircle(center.x, center.y, radius, RotatingDirection);

        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, center.x, center.y);
        path.transform(matrix);


        if (shadow_Enable) {

            // Shadow pass in white with the shadow layer, then the layer is cleared and the text
            // is drawn again in its saved colour or shader.
            if (Shadow_curve) {
                Shadow_curve = false;
                Shader shader = null;
                int colour = 0;
                if (textureEnable) {
                    shader = this.getPaint().getShader();
                    this.getPaint().setShader(null);
                } else {
                    colour = this.getPaint().getColor();
                }
                // paint now also refers to the view's paint, so the white colour and shadow layer
                // are set on it directly.
                paint = textPaint;
                paint.setColor(Color.WHITE);

                paint.setTextSize(getPaint().getTextSize());

                paint.setShadowLayer(radius_bar, x_bar, y_bar, color);

                // With emboss on, the unsplit text is first drawn with shadow and no mask, then
                // each line with the emboss filter and no shadow.
                if (Emboss_Enable) {
                    paint.setMaskFilter(null);
                    canvas.drawTextOnPath(this.getText().toString(), path, 0, 0, paint);
                    paint.clearShadowLayer();
                    paint.setMaskFilter(Embossfilter);
                    String shad = this.getText().toString();
                    String[] strShad = shad.split("\n");
                    float yshad = 0f;
                    for (String textshad : strShad) {
                        canvas.drawTextOnPath(textshad, path, 0, yshad, paint);
                        yshad += (paint.descent() - paint.ascent());
                    }

                } else {
                    String shad = this.getText().toString();
                    String[] strShad = shad.split("\n");
                    float yshad = 0f;
                    for (String textshad : strShad) {
                        canvas.drawTextOnPath(textshad, path, 0, yshad, paint);
                        yshad += (paint.descent() - paint.ascent());
                    }
                }

                paint.clearShadowLayer();
                if (textureEnable) {

                    paint.setShader(shader);

                } else {

                    paint.setColor(colour);
                }

                float h = 0f;
                String string = this.getText().toString();
                String[] s = string.split("\n");
                for (String text : s) {
                    canvas.drawTextOnPath(text, path, 0f, h, paint);
                    h += (paint.descent() - paint.ascent());
                }
            } else {
                // Later calls in the same frame draw without the shadow layer.
                textPaint.clearShadowLayer();
                if (LongShadowEnable) {
                    setLongShadow(canvas, path);
                } else {
                    float h = 0f;
                    String str1 = this.getText().toString();
                    String[] strArra = str1.split("\n");
                    for (String text : strArra) {
                        canvas.drawTextOnPath(text, path, 0f, h, textPaint);
                        h += (textPaint.descent() - textPaint.ascent());
                    }
                }

            }
        } else {

            textPaint.clearShadowLayer();

            if (LongShadowEnable) {
                setLongShadow(canvas, path);
            } else {
                float h = 0f;
                String str2 = this.getText().toString();
                String[] strArr = str2.split("\n");
                for (String text : strArr) {
                    canvas.drawTextOnPath(text, path, 0f, h, textPaint);
                    h += (textPaint.descent() - textPaint.ascent());
                }
            }
        }
    }

    /**
     * Draws the outline with the view's paint in STROKE style, then switches it to FILL, puts back
     * the saved colour or texture and draws the fill over the outline.
     */
    public void setStroke(Canvas canvas, float x, float y) {

        if (textureEnable) {

            shader = this.getPaint().getShader();
            this.getPaint().setShader(null);
        } else {
            getcol = this.getPaint().getColor();
        }
        // paint2 is the view's paint, so the stroke settings also apply to setCurve when curved.
        paint2 = this.getPaint();
        paint2.setColor(strokeColor);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setPathEffect(new CornerPathEffect(1));
        paint2.setDither(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidth);

        if (circularEnable) {

            setCurve(canvas);

        } else {
            float lineY = y;

            String str1 = this.getText().toString();
            String[] arrStr = str1.split("\n");
            for (String text : arrStr) {

                canvas.drawText(text, x, lineY, paint2);
                lineY += (paint2.descent() - paint2.ascent());
            }
        }

        this.getPaint().setStyle(Paint.Style.FILL);

        if (textureEnable) {

            paint2.setShader(shader);
        } else {

            paint2.setColor(getcol);
        }
        if (circularEnable) {
            setCurve(canvas);

        } else {

            String str11 = this.getText().toString();
            String arr[] = str11.split("\n");
            for (String text : arr) {

                // Moves the parameter y itself; the caller's y is unchanged.
                canvas.drawText(text, x, y, paint2);
                y += (paint2.descent() - paint2.ascent());
            }
        }
    }


    /**
     * 3D and long shadow exclude each other: turning 3D on parks an active long shadow in
     * longshadowobject, and turning it off brings it back. longshadowobject is never cleared, so
     * any later call with false turns long shadow on.
     */
    public void setThreeDEffect(boolean on) {
        threeDenable = on;
        if (LongShadowEnable) {
            LongShadowEnable = false;
            longshadowobject = true;
        }
        if (!on & longshadowobject) {
            LongShadowEnable = true;
        }
        invalidate();
    }

    /**
     * Mirror of setThreeDEffect: long shadow parks an active 3D effect in threeDobject and brings
     * it back when long shadow is turned off.
     */
    public void setLongShadowEnable(boolean on) {
        LongShadowEnable = on;
        if (threeDenable) {
            threeDenable = false;
            threeDobject = true;
        }
        if (!on & threeDobject) {
            threeDenable = true;
        }
        invalidate();
    }


    /**
     * A non-null filter replaces the stored one and turns off an active blur, remembering it; a
     * null argument turns a remembered blur back on. It never changes Emboss_Enable itself.
     */
    public void setEmbossFilter(EmbossMaskFilter embossfilter) {
        if (embossfilter != null) {

            Embossfilter = embossfilter;
        }
        if (Blur_Enable) {
            Blur_Enable = false;
            BlurObject = true;
        }
        if (embossfilter == null & BlurObject) {

            Blur_Enable = true;
            BlurObject = false;
        }
        invalidate();
    }

    /**
     * Same parking scheme as setEmbossFilter, with the roles of emboss and blur swapped.
     */
    public void setBLurFilter(BlurMaskFilter blurfilter) {

        if (blurfilter != null) {

            Blurfilter = blurfilter;
        }
        if (Emboss_Enable) {
            Emboss_Enable = false;
            EmbossObject = true;
        }

        if (blurfilter == null & EmbossObject) {

            Emboss_Enable = true;
            EmbossObject = false;
        }
        invalidate();
    }

    /**
     * Keeps the RGB and replaces only alpha: 128 on Color.GRAY gives 0x80888888.
     */
    public void setShadowColorAlpha(int a) {
        ShadowColor = Color.argb(a, Color.red(ShadowColor), Color.green(ShadowColor), Color.blue(ShadowColor));
        invalidate();
    }
    public void setShadow_length(int a) {
        shadow_length = a;
        invalidate();
    }

    public void setReflectionEnable(boolean on) {
        ReflectionEnable = on;
        invalidate();
    }

    /**
     * Camera matrices rotate about the origin, so the pre- and post-translations move the pivot to
     * center.
     */
    void applyCamera(Canvas canvas, Camera camera, PointF center) {
        Matrix matrix = new Matrix();
        camera.getMatrix(matrix);
        matrix.preTranslate(-center.x, -center.y);
        matrix.postTranslate(center.x, center.y);
        canvas.concat(matrix);
    }

    /**
     * Also the slice count, so 0 draws only the front face.
     */
    public void size_OfTreeDEffect(int progress) {
        depth = progress;
        invalidate();
    }

    public void x_rotateText(int j) {
        rotation_x = j;
        invalidate();
    }

    public void y_rotateText(int j) {
        rotation_y = j;
        invalidate();
    }

    public void z_rotateText(int j) {
        rotation_z = j;
        invalidate();
    }

    /**
     * Sets the value component of the extrusion colour, which HSV keeps in 0 to 1.
     */
    public void setDarkening(float p) {
        hsv[2] = p;
        invalidate();
    }

    /**
     * Does not request a redraw itself; the new extrusion colour appears on the next invalidate.
     */
    public void setShadowColor(int color) {
        shadowcolor = color;
        hsv = changeToHSV(shadowcolor);
    }

    public int getShadowColorr() {
        return shadowcolor;
    }

    /**
     * Darkens the colour by 0.3 in value, or lightens it by 0.2 when it is below 0.3: 0.8 becomes
     * 0.5, 0.1 becomes 0.3.
     */
    public float[] changeToHSV(int i) {
        float hsv[] = new float[3];
        Color.RGBToHSV(Color.red(i), Color.green(i), Color.blue(i), hsv);
        if (hsv[2] >= 0.3) hsv[2] = (float) (hsv[2] - 0.3);
        else hsv[2] += 0.2f;
        return hsv;
    }

    /**
     * Replaces View.setX, so calls through this type move the drop shadow rather than the view.
     */
    @Override
    public void setX(float p) {
        x_bar = p;
        invalidate();
    }

    @Override
    public void setY(float p) {
        y_bar = p;
        invalidate();
    }

    public void setRadius(float p) {
        radius_bar = p;
        invalidate();
    }

    public float getRadius() {
        return radius_bar;
    }

    public void setAngle(int j) {
        userAngle = j;
        invalidate();
    }

    public void setShadow_Enable(boolean on) {
        shadow_Enable = on;
        invalidate();
    }

    /**
     * Stores the drop shadow colour; it does not touch a paint.
     */
    public void setShadowLayer(int i) {
        color = i;
        invalidate();
    }

    public void setStrokeEnable(boolean on) {
        strokeEnable = on;
        invalidate();
    }

    public void settextureEnable(boolean on) {
        textureEnable = on;
        invalidate();
    }

    public boolean getTextureEnable() {
        return textureEnable;
    }

    public void setCircularEnable(boolean on) {
        circularEnable = on;
        invalidate();
    }

    public void setStrokeWidth(int j) {
        strokeWidth = j;
        invalidate();
    }

    public void setStrokeColor(int i) {
        strokeColor = i;
        invalidate();
    }

    /**
     * Scales only alpha, rounding: alpha 255 with factor 0.5 gives 128.
     */
    public int adjustAlpha(int colorCode, float factor) {
        int alpha = Math.round(Color.alpha(colorCode) * factor);
        int red = Color.red(colorCode);

        int green = Color.green(colorCode);
        int blue = Color.blue(colorCode);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Sets the main colour and the paint, but leaves the extrusion colour in hsv as it was.
     */
    public void setCustomTextColor(int color) {

        shadowcolor = color;
        this.getPaint().setColor(color);
        invalidate();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dX = getX() - event.getRawX();
                dY = getY() - event.getRawY();

                break;

            case MotionEvent.ACTION_MOVE:
                animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;

            case MotionEvent.ACTION_UP:
                clearAnimation();
                break;

            default:
                break;
        }
        return true;
    }


    @Override
    public boolean performClick() {

        return super.performClick();
    }
}
