package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Base sticker with one owned transform matrix and flip flags. The scratch arrays are reused on
 * every containsPoint call, so one sticker must not be hit-tested from two threads at once.
 */
public abstract class Sticker {
    private boolean horizontallyFlipped;
    private boolean verticallyFlipped;
    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final float[] mappedPoints = new float[8];
    private final float[] touchPoint = new float[2];
    private final float[] unrotatedPoints = new float[8];
    private final float[] rotatedPoints = new float[8];
    private final RectF boundsRect = new RectF();

    /**
     * Return sticker's drawable.
     *
     * @return Drawable resource of sticker
     */
    public abstract Drawable getDrawable();

    /**
     * Draw sticker to canvas.
     *
     * @param canvas canvas
     */
    public abstract void draw(Canvas canvas);

    /**
     * Return width of drawable.
     *
     * @return width of drawable
     */
    public abstract int getWidth();

    /**
     * Return height of drawable.
     *
     * @return height of drawable
     */
    public abstract int getHeight();

    /**
     * Return the horizontally flipped status of the sticker
     *
     * @return true if horizontally flipped, false if not
     */
    public boolean isHorizontallyFlipped() {
        return horizontallyFlipped;
    }

    /**
     * Flip the sticker horizontally
     *
     * @param horizontallyFlipped
     * @return this
     */
    public Sticker setHorizontallyFlipped(final boolean horizontallyFlipped) {
        this.horizontallyFlipped = horizontallyFlipped;
        return this;
    }

    /**
     * Return the vertically flipped status of the sticker
     *
     * @return true if vertically flipped, false if not
     */
    public boolean isVerticallyFlipped() {
        return verticallyFlipped;
    }

    /**
     * Flip the sticker vertically
     *
     * @param verticallyFlipped
     * @return this
     */
    public Sticker setVerticallyFlipped(final boolean verticallyFlipped) {
        this.verticallyFlipped = verticallyFlipped;
        return this;
    }

    /**
     * Return the matrix of sticker
     *
     * @return {@link Matrix}
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Set the matrix of sticker
     *
     * @return this
     */
    public Sticker setMatrix(Matrix matrix) {
        // Copies the values into the sticker's own matrix, so later changes to the caller's matrix
        // do not move the sticker.
        this.matrix.set(matrix);
        return this;
    }

    /**
     * Get the 4 corner points of the sticker
     *
     * @param dst
     */
    public void getCornerPoints(float[] dst) {
        // dst needs at least 8 entries, filled as x,y pairs in the order top-left, top-right,
        // bottom-left, bottom-right of the unmapped sticker. Flips swap which edge fills each
        // slot. For example, an unflipped 100x50 sticker gives {0,0, 100,0, 0,50, 100,50}.
        if (!horizontallyFlipped) {
            if (!verticallyFlipped) {
                dst[0] = 0;
                dst[1] = 0;
                dst[2] = getWidth();
                dst[3] = 0;
                dst[4] = 0;
                dst[5] = getHeight();
                dst[6] = getWidth();
                dst[7] = getHeight();
            } else {
                dst[0] = 0;
                dst[1] = getHeight();
                dst[2] = getWidth();
                dst[3] = getHeight();
                dst[4] = 0;
                dst[5] = 0;
                dst[6] = getWidth();
                dst[7] = 0;
            }
        } else {
            if (!verticallyFlipped) {
                dst[0] = getWidth();
                dst[1] = 0;
                dst[2] = 0;
                dst[3] = 0;
                dst[4] = getWidth();
                dst[5] = getHeight();
                dst[6] = 0;
                dst[7] = getHeight();
            } else {
                dst[0] = getWidth();
                dst[1] = getHeight();
                dst[2] = 0;
                dst[3] = getHeight();
                dst[4] = getWidth();
                dst[5] = 0;
                dst[6] = 0;
                dst[7] = 0;
            }
        }
    }

    /**
     * Map points by current matrix of sticker
     *
     * @param dst
     * @param src
     */
    public void mapPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    /**
     * Get the center point of the sticker
     *
     * @param dst
     */
    public void getCenterPoint(PointF dst) {
        // The center is in unmapped local coordinates, so 100x50 gives (50, 25). Multiplying by 1f
        // keeps the half pixel for odd sizes.
        dst.set(1f * getWidth() / 2, 1f * getHeight() / 2);
    }

    /**
     * Get the center point of the sticker using current matrix
     *
     * @param dst
     */
    public void mapCenterPoint(PointF dst, float[] tempPoint, float[] tempMappedPoint) {
        // tempPoint and tempMappedPoint need at least 2 entries each. dst is overwritten with the
        // mapped center.
        getCenterPoint(dst);
        tempPoint[0] = dst.x;
        tempPoint[1] = dst.y;
        mapPoints(tempMappedPoint, tempPoint);
        dst.set(tempMappedPoint[0], tempMappedPoint[1]);
    }

    /**
     * Return rotation value of sticker
     *
     * @return angle value of rotation
     */
    public float getRotation() {
        return calculateRotation(this.matrix);
    }

    /**
     * Calculate rotation value from a matrix
     *
     * @param matrix
     * @return angle value of rotation
     */
    public float calculateRotation(Matrix matrix) {
        // Result is in degrees between -180 and 180, and a uniform scale does not change it. For a
        // 90 degree rotation, MSKEW_X is -s and MSCALE_X is 0, so -atan2(-s, 0) gives 90.
        return (float) Math.toDegrees(-Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)));
    }

    public float getMatrixValue(Matrix matrix, int valueIndex) {
        // Overwrites the shared matrixValues buffer on every call.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Check the point is touching on the sticker
     *
     * @param point
     * @return true if the point is inside the sticker
     */
    public boolean containsPoint(float[] point) {
        // Rotating both the mapped corners and the touch point back by the sticker's rotation
        // makes the sticker axis-aligned, so a plain rectangle test also works for rotated
        // stickers. point needs at least 2 entries.
        Matrix tempMatrix = new Matrix();
        tempMatrix.setRotate(-getRotation());

        getCornerPoints(unrotatedPoints);
        mapPoints(rotatedPoints, unrotatedPoints);
        tempMatrix.mapPoints(mappedPoints, rotatedPoints);
        tempMatrix.mapPoints(touchPoint, point);

        RectUtils.calculateBounds(boundsRect, mappedPoints);
        return boundsRect.contains(touchPoint[0], touchPoint[1]);
    }
}
