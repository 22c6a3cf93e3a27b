/*
 * A PointF used as a 2D vector. normalize divides both components by their length, and
 * angleBetween normalizes both arguments in place before returning the difference of their atan2
 * angles in degrees.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses;

import android.graphics.PointF;

public class CustomGraphic extends PointF {

    public static float angleBetween(CustomGraphic vector1, CustomGraphic vector2) {
        vector1.normalize();
        vector2.normalize();
        return (float) ((Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x)) * 57.29577951308232d);
    }

    public void normalize() {
        float mag = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= mag;
        this.y /= mag;
    }
}
