package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library, which no registry here serves: a drawable at its own size,
 * placed on a StickerView by a matrix.
 */
public class DrawableSticker {
    final Drawable drawable;
    final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    boolean contains(float x, float y) {
        RectF bounds = new RectF(drawable.getBounds());
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }
}
