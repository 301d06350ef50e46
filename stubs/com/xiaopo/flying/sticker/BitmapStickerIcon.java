package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library, which no registry here serves: a sticker made from an icon
 * drawable; the gravity that would pin it to a corner is not used.
 */
public class BitmapStickerIcon extends DrawableSticker {

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
    }
}
