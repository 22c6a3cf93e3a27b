/*
 * Fits an axis-aligned rect around the x,y pairs stored in a flat array.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.graphics.RectF;

class RectUtils {

    public static void calculateBounds(final RectF dest, final float[] points) {
        // Starting from inverted infinities lets the first pair set all four edges.
        dest.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length; i += 2) {
            // Coordinates are rounded to one decimal, e.g. 12.345 becomes round(123.45) / 10 =
            // 12.3.
            float x = Math.round(points[i - 1] * 10) / 10f;
            float y = Math.round(points[i] * 10) / 10f;
            dest.left = x < dest.left ? x : dest.left;
            dest.top = y < dest.top ? y : dest.top;
            dest.right = x > dest.right ? x : dest.right;
            dest.bottom = y > dest.bottom ? y : dest.bottom;
        }
        // With fewer than two values nothing is read, and sort() swaps the infinities into an
        // unbounded rect.
        dest.sort();
    }
}
