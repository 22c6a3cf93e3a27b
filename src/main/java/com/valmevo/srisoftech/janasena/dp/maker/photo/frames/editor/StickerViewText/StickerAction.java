/*
 * Base class for sticker touch listeners that act once per tap instead of dragging. Down and move
 * do nothing, and on lift the subclass's action type decides what happens to the sticker
 * StickerViewText has selected.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Applies the action of {@link #getActionType()} to the selected sticker when the finger lifts;
 * type 1 flips it horizontally about its centre.
 */
public abstract class StickerAction implements StickerTouchListener {

    /**
     * Only type 1 does anything in onTouchUp; any other value makes the lift a no-op.
     */
    protected abstract int getActionType();

    @Override
    public void onTouchDown(StickerViewText stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchMove(StickerViewText stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchUp(StickerViewText stickerView, MotionEvent motionEvent) {
        // Null when the tap started on empty space; StickerViewText also stops sending the rest of
        // such a gesture.
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null && getActionType() == 1) {
            PointF center = new PointF();
            sticker.getCenterPoint(center);
            // preScale applies the mirror in the sticker's own coordinates before its existing
            // transform, so the flip happens about the sticker's centre wherever it has been moved
            // or turned. For a 96-wide sticker centred at cx, its local left edge then maps to cx
            // + 48.
            sticker.getMatrix().preScale(-1, 1, center.x, center.y);
            // The flag is toggled alongside the matrix, so two taps restore both the image and the
            // flag.
            sticker.setHorizontallyFlipped(!sticker.isHorizontallyFlipped());
        }
    }
}
