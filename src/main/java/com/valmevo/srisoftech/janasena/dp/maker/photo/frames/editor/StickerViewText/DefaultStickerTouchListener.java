/*
 * Default touch handling for a StickerViewText: touch-down does nothing, each move lets the view
 * transform its current sticker, and touch-up reports the finished transform to the view's
 * operation listener when one is set.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.view.MotionEvent;

public class DefaultStickerTouchListener implements StickerTouchListener {

    @Override
    public void onTouchDown(StickerViewText stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchMove(StickerViewText stickerView, MotionEvent motionEvent) {
        stickerView.transformCurrentSticker(motionEvent);
    }

    @Override
    public void onTouchUp(StickerViewText stickerView, MotionEvent motionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerTransformFinished(stickerView.getCurrentSticker());
        }
    }
}
