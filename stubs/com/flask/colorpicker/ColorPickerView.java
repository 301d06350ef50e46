/*
 * Draws rings of dots, each ring with six more dots than the one inside it. A touch takes its hue
 * from the angle and its saturation from the nearest ring, and the picked colour is drawn as a
 * square at the top left.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour picker library, which no registry here serves: a wheel of dots, hue
 * round the circle and saturation from the centre (white) to the rim, in as many rings as the
 * density. A touch picks the colour under it.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int density;
    private OnColorSelectedListener listener;
    private int selectedColor = Color.WHITE;

    public enum WHEEL_TYPE {FLOWER}

    public ColorPickerView(Context context, int density) {
        super(context);
        this.density = Math.max(2, density);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    private int colorAt(float angle, float saturation) {
        return Color.HSVToColor(new float[]{(angle + 360) % 360, saturation, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = radius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, ring * 6);
            for (int i = 0; i < dots; i++) {
                double a = 2 * Math.PI * i / dots;
                paint.setColor(colorAt((float) Math.toDegrees(a), ring / (float) (density - 1)));
                canvas.drawCircle(cx + ring * step * (float) Math.cos(a), cy + ring * step * (float) Math.sin(a), step / 2, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, step * 2, step * 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        saturation = Math.round(saturation * (density - 1)) / (float) (density - 1);
        selectedColor = colorAt((float) Math.toDegrees(Math.atan2(dy, dx)), saturation);
        invalidate();
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
