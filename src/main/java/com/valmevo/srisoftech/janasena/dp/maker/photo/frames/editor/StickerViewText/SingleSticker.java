/*
 * StickerAction subtype whose getActionType always reports the code 1.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

public class SingleSticker extends StickerAction {

    @Override
    protected int getActionType() {
        return 1;
    }
}
