/*
 * Custom view that keeps an ordered list of stickers, each positioned by its own Matrix. It draws
 * them in list order and hit-tests them in reverse, so the last added sticker is both drawn on top
 * and touched first. One-finger drags rebuild the selected sticker's matrix from downMatrix plus
 * the offset from downX and downY. Two-finger gestures go to TwoFingerGestureDetector, whose
 * listener rebases those same fields when the gesture starts and ends so that dragging and
 * pinching hand over without a jump.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses.CustomGraphic;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses.TwoFingerGestureDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers and draws them in the order they were added. Touching down selects the
 * topmost sticker under the finger; the down, move and up phases then go to the touch listener.
 */
public class StickerViewText extends View {

    /**
     * Insertion order is drawing order; nothing reorders or removes entries here.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Snapshot of the selected sticker's matrix at the start of the current drag or pinch; each
     * move rebuilds from it instead of adding to the last frame.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final PointF midPoint = new PointF();
    /**
     * Scratch arrays reused by findHandlingSticker and mapCenterPoint, so no arrays are allocated
     * per touch event.
     */
    private final float[] point = new float[2];
    private final float[] mappedPoint = new float[2];
    private final CustomGraphic startVector = new CustomGraphic();
    private final TwoFingerGestureDetector gestureDetector = new TwoFingerGestureDetector(new StickerGestureListener());

    private Sticker currentSticker;
    private float downX;
    private float downY;
    /**
     * Replaced by setStickerTouchListener; the view always has a listener, so the touch code never
     * checks for null.
     */
    private StickerTouchListener stickerTouchListener = new DefaultStickerTouchListener();
    private OnStickerOperationListener onStickerOperationListener;

    public StickerViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /**
     * Adds the sticker centred in the view and makes it the selected one.
     */
    public void addSticker(Sticker sticker) {
        // Centres by translation alone: a 96 x 96 sticker in a 300 x 300 view is moved by (102,
        // 102). getWidth() and getHeight() are 0 before layout, so a sticker added earlier sits
        // off-centre.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every down either selects the sticker under the finger or clears the selection.
                currentSticker = findHandlingSticker(event.getX(), event.getY());
                // Needed here because the no-sticker branch returns before the invalidate at the
                // end.
                invalidate();
                if (currentSticker == null) {
                    // Returning false from ACTION_DOWN makes Android withhold the rest of the
                    // gesture from this view, so touches on empty space never reach the listeners.
                    return false;
                }
                // The drag base is recorded before the listener runs, so the listener's move
                // handling starts from a consistent down position and matrix.
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(currentSticker.getMatrix());
                gestureDetector.onTouchEvent(this, event);
                stickerTouchListener.onTouchDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                stickerTouchListener.onTouchMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
                gestureDetector.onTouchEvent(this, event);
                stickerTouchListener.onTouchUp(this, event);
                break;
            // ACTION_POINTER_DOWN, ACTION_POINTER_UP and ACTION_CANCEL go only to the gesture
            // detector, which is how the second finger starts and ends a pinch.
            default:
                gestureDetector.onTouchEvent(this, event);
                break;
        }
        invalidate();
        return true;
    }

    private Sticker findHandlingSticker(float x, float y) {
        point[0] = x;
        point[1] = y;
        // Searches from the end of the list, because later stickers are drawn over earlier ones;
        // containsPoint takes the sticker's matrix into account, so a turned sticker is hit by its
        // turned outline.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).containsPoint(point)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * One finger drags the selected sticker by its movement since touching down; with two fingers
     * the gesture detector scales and turns it.
     */
    public void transformCurrentSticker(MotionEvent event) {
        // The move goes to the gesture detector first, so isInProgress reflects this event before
        // choosing between dragging and pinching.
        gestureDetector.onTouchEvent(this, event);
        if (currentSticker != null && !gestureDetector.isInProgress()) {
            moveMatrix.set(downMatrix);
            // Drag offset is measured from the down point. For example, down at (150, 150) and a
            // move to (170, 140) translates the down matrix by (20, -10).
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            currentSticker.setMatrix(moveMatrix);
        }
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setStickerTouchListener(StickerTouchListener stickerTouchListener) {
        this.stickerTouchListener = stickerTouchListener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public interface OnStickerOperationListener {
        void onStickerTransformFinished(Sticker sticker);
    }

    /**
     * Scales by the detector's factor and turns by the angle between the finger vectors, both
     * measured from the start of the gesture, about the sticker's mapped centre.
     */
    private class StickerGestureListener extends TwoFingerGestureDetector.GestureListenerAdapter {
        @Override
        public boolean onGestureBegin(View view, TwoFingerGestureDetector detector) {
            // Rebases on the matrix as it stands now, so a pinch that follows a drag keeps the
            // drag's offset.
            downMatrix.set(currentSticker.getMatrix());
            startVector.set(detector.getVector());
            // Fills midPoint with the sticker's centre in view coordinates; it uses point and
            // mappedPoint as scratch, overwriting whatever they held.
            currentSticker.mapCenterPoint(midPoint, point, mappedPoint);
            return true;
        }

        @Override
        public boolean onGestureUpdate(View view, TwoFingerGestureDetector detector) {
            float scale = detector.getScaleFactor();
            moveMatrix.set(downMatrix);
            // Scale then rotation, both about the same centre, so the centre stays put. A finger
            // vector growing from (40, 0) to (0, 80) gives scale 2 and a 90-degree turn.
            moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            moveMatrix.postRotate(CustomGraphic.angleBetween(startVector, detector.getVector()), midPoint.x, midPoint.y);
            currentSticker.setMatrix(moveMatrix);
            return false;
        }

        @Override
        public void onGestureEnd(View view, TwoFingerGestureDetector detector) {
            // The finger left down carries on dragging from here.
            downMatrix.set(currentSticker.getMatrix());
            // Without this, the next one-finger move would add its offset from the original down
            // point on top of the pinched matrix, and the sticker would jump.
            downX = detector.getFocusX();
            downY = detector.getFocusY();
        }
    }
}
