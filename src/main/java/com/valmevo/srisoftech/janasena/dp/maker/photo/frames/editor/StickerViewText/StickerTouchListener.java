/*
 * Callbacks for the down, move and up phases of a touch on a StickerViewText, each given the view
 * and the raw event.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.view.MotionEvent;

public interface StickerTouchListener {

    public void onTouchDown(StickerViewText stickerView, MotionEvent motionEvent);

    public void onTouchMove(StickerViewText stickerView, MotionEvent motionEvent);

    public void onTouchUp(StickerViewText stickerView, MotionEvent motionEvent);

}
