/*
 * Tab kinds that the frame and effect adapters switch on for highlighting.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter;

public class EditorTabs {
    public enum Tab {
        FRAMES, STICKERS, OVERLAYS, EFFECTS
    }
}
