/*
 * Sticker backed by a drawable, sized by the drawable's intrinsic dimensions and painted under the
 * sticker matrix.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private Drawable drawable;

    private Rect drawableBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // getWidth and getHeight read the drawable's intrinsic size, so the drawable must be
        // assigned before these bounds are built.
        drawableBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(drawableBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
