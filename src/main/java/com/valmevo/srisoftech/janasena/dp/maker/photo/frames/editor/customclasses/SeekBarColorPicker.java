/*
 * A SeekBar whose track shows a horizontal eight-color gradient and whose progress, from 0 to
 * 1791, maps to an opaque color in seven bands of 256 steps. The seek bar registers itself as its
 * own change listener. On touch start, on user drags and on touch stop it converts the progress
 * with progressToColor, stores the result in currentColor and forwards it to the optional
 * ColorChangeListener.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

public class SeekBarColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    //color changer class
    private int currentColor;
    /**
     * This may stay null; every callback checks it before calling.
     */
    private ColorChangeListener colorListener;

    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs); initialize();
    }

    private void initialize() {
        // 7 × 256 − 1 = 1791 gives progress 0..1791, so progress / 256 falls in bands 0 to 6.
        this.setMax(256 * 7 - 1);
        this.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable depends on the view size, so it is rebuilt on every size change rather than
        // once in the constructor.
        applyGradientDrawable(w, h);
    }

    public void setOnSeekBarColorChangedListener(ColorChangeListener listener) {
        this.colorListener = listener;
    }

    public int getCurrentColor() {
        // This holds 0 until the first touch. A programmatic setProgress does not update it,
        // because onProgressChanged ignores changes not made by the user.
        return this.currentColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentColor = progressToColor(progress);
            if (colorListener != null){
                colorListener.onColorChanged(currentColor);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        currentColor = progressToColor(seekBar.getProgress());
        if (colorListener != null){
            colorListener.onColorSelectionStarted(currentColor);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        currentColor = progressToColor(seekBar.getProgress());
        if (colorListener != null){
            colorListener.onColorSelectionStopped(currentColor);
        }
    }

    private void applyGradientDrawable(int w, int h) {
        // The division is integer division before the float assignment: h = 25 gives radius 12,
        // which makes both ends of the track round.
        float radius = h / 2;
        float[] outerR = new float[] {
                radius, radius,// Top left radius in px
                radius, radius,// Top right radius in px
                radius, radius,// Bottom right radius in px
                radius, radius// Bottom left radius in px
        };

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));

        // With null positions, the eight colors are spread evenly across the width w.
        LinearGradient linearGradient = new LinearGradient(0, 0, w, 0,
                new int[] {
                        0xFF000000,
                        0xFF0000FF,
                        0xFF00FF00,
                        0xFF00FFFF,
                        0xFFFF0000,
                        0xFFFF00FF,
                        0xFFFFFF00,
                        0xFFFFFFFF  },
                null, Shader.TileMode.CLAMP);
        shapeDrawable.getPaint().setShader(linearGradient);
        this.setProgressDrawable(shapeDrawable);
    }

    /**
     * Picks the band from progress / 256 and the level from progress % 256; progress 300 falls in
     * the second band with green 44 and blue 211, giving 0xFF002CD3.
     */
    private int progressToColor(int progress) {
        Log.d("progress", "progress: "+ progress);
        int red = 0;
        int green = 0;
        int blue = 0;

        if (progress < 256){
            //B
            blue = progress % 256;
        }
        else if (progress < 256 * 2){
            //G
            green = progress % 256;
            // Band 1 crosses from blue to green: at level 0 blue is 255, and at level 255 green is
            // 255.
            blue = 255 - green;
        }
        else if (progress < 256 * 3){
            //C
            blue = progress % 256;
            green = 255;
        }
        else if (progress < 256 * 4){
            //R
            red = progress % 256;
            // In band 3, progress 800 gives level 32, so red is 32 and green and blue are both
            // 223.
            green = 255 - red;
            blue = green;
        }
        else if (progress < 256 * 5){
            //M
            red = 255;
            green = 0;
            blue = progress % 256;
        }
        else if (progress < 256 * 6){
            //Y
            red = 255;
            // In band 5, progress 1400 gives level 120, so green is 120 and blue is 135, which
            // makes 0xFFFF7887.
            green = progress % 256;
            blue = 255 - green;
        }
        else if (progress < 256 * 7){
            //W
            red = 255;
            green = 255;
            blue = progress % 256;
        }

        return Color.argb(0xFF, red, green, blue);
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);
        void onColorSelectionStarted(int color);
        void onColorSelectionStopped(int color);
    }
}
