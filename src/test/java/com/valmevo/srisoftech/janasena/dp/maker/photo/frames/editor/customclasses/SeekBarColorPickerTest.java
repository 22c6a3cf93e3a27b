/*
 * Checks that SeekBarColorPicker turns progress values into colors with no jump where one band
 * meets the next. Each progress value goes through onProgressChanged, the registered listener
 * copies the reported color into a shared field, and the test compares that field with the
 * expected color.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarColorPickerTest {

    /**
     * Last color passed to the listener; each call overwrites it, so every assertion reads the
     * color from the call just before it.
     */
    private int color;

    @Test
    public void bandsRunOnWithoutJumps() {
        SeekBarColorPicker picker = new SeekBarColorPicker(RuntimeEnvironment.getApplication(), null);
        picker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {
            @Override
            public void onColorChanged(int changed) {
                color = changed;
            }

            @Override
            public void onColorSelectionStarted(int started) {
            }

            @Override
            public void onColorSelectionStopped(int stopped) {
            }
        });
        // Each band starts where the one before it ends.
        int[][] expected = {{255, 0xFF0000FF}, {256, 0xFF0000FF}, {767, 0xFF00FFFF}, {768, 0xFF00FFFF},
                {1279, 0xFFFF00FF}, {1280, 0xFFFF00FF}, {1791, 0xFFFFFFFF}};
        for (int[] band : expected) {
            picker.onProgressChanged(picker, band[0], true);
            // Comparing hex strings makes a failure message show both colors readably.
            assertEquals("progress " + band[0], Integer.toHexString(band[1]), Integer.toHexString(color));
        }
    }
}
