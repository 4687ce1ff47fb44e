// Stand-in for the sticker library's Sticker (not served here): something drawn on a StickerView,
// placed by its own matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    /** Maps the sticker's own 0..width x 0..height box onto the StickerView. */
    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own box; the StickerView applies the matrix first. */
    public abstract void draw(Canvas canvas);
}
