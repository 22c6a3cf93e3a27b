/*
 * Follows two tracked pointer ids through a MotionEvent stream and reports two-finger gestures to
 * a GestureListener through begin, update and end calls. onTouchEvent records the first finger as
 * primary on ACTION_DOWN and starts a gesture when a second finger lands. It re-pairs fingers when
 * a third lands, or when a tracked one lifts while at least two others remain, and ends the
 * gesture when only one would be left. Each step keeps a baseline copy in mPrevEvent and a current
 * copy in mCurrEvent. updateStateByEvent derives vectors, focus, pressure and time delta from
 * them, the span and scale getters compute lazily from those vectors, and the listener's update
 * result decides whether the baseline advances.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TwoFingerGestureDetector {
// class for zooming stuff gesture drags

    private final GestureListener mListener;

    /**
     * The focus is the primary pointer's current position, or the remaining finger's position when
     * a gesture ends on a finger lift.
     */
    private float mFocusX;
    private float mFocusY;
    private float mCurrVectorX;
    private float mCurrVectorY;
    /**
     * The spans and the scale factor use -1 to mean "not yet computed", and updateStateByEvent
     * restores that value on every update.
     */
    private float mCurrSpan;
    private float mPrevVectorX;
    private float mPrevVectorY;
    private float mPrevSpan;
    private float mCurrPressure;
    private float mPrevPressure;
    private float mScaleFactor;
    private long mTimeDelta;

    /**
     * This picks which old id stays primary when a new finger joins mid-gesture: true keeps the
     * primary, false promotes the secondary. It is set true on ACTION_DOWN and when a new primary
     * replaces a lifted one, and false when a new secondary is assigned.
     */
    private boolean mIsPointerIdPrimaryOnScreen;
    // pointer ids of the two tracked fingers
    private int mPointerIdPrimary;
    /**
     * Both ids are -1 after reset, so findPointerIndex on them returns -1 until they are assigned.
     */
    private int mPointerIdSecondary;

    /**
     * These are copies made with MotionEvent.obtain, owned by this detector and recycled before
     * being replaced or in reset.
     */
    private MotionEvent mPrevEvent;
    private MotionEvent mCurrEvent;

    private boolean mGestureInProgress;
    /**
     * Set when a tracked id is missing from an event. It makes onTouchEvent return false until the
     * next ACTION_DOWN clears it.
     */
    private boolean mInvalidGesture;

    /** We calculate the vector2d between the 2 fingers. */
    private CustomGraphic mVector = new CustomGraphic();

    public TwoFingerGestureDetector(final GestureListener listener) {
        mListener = listener;
    }

    /**
     * Feeds a touch event to the detector; returns false while the gesture is invalid.
     */
    public boolean onTouchEvent(final View view, final MotionEvent motionEvent) {

        // ACTION_DOWN starts a new stream, so reset runs before the invalid check; without that
        // order, an invalid flag from an earlier stream would block every later event.
        final int action = motionEvent.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // reset our status
                reset();
        }

        if(mInvalidGesture) {
            // some fingers could've not reported their ActionDown, therefore something's wrong with the input.
            return false;
        }

        if (!mGestureInProgress) {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // We have a new multi-finger gesture
                    if (mPrevEvent != null) {
                        mPrevEvent.recycle();
                    }
                    // The event where the second finger lands becomes the baseline, so the first
                    // update measures change from this moment.
                    mPrevEvent = MotionEvent.obtain(motionEvent);
                    mTimeDelta = 0;

                    final int actionIndex = motionEvent.getActionIndex();
                    // Example: after ACTION_DOWN the primary is id 0. A second finger, id 1, lands
                    // at index 1; id 0 is at index 0, so the primary is kept.
                    final int idPrimaryPrevIndex = motionEvent.findPointerIndex(mPointerIdPrimary);

                    // we update our pid to new pointer
                    mPointerIdSecondary = motionEvent.getPointerId(actionIndex);
                    // make sure the primary pointer is on screen and differs from the new one
                    if (idPrimaryPrevIndex < 0 || idPrimaryPrevIndex == actionIndex) {
                        // Passing -1 as currDownIndex excludes only the secondary, so the lowest
                        // other index becomes the primary.
                        mPointerIdPrimary = motionEvent.getPointerId(findNewPointerIndex(motionEvent, mPointerIdSecondary, -1));
                    }
                    mIsPointerIdPrimaryOnScreen = false;

                    updateStateByEvent(view, motionEvent);
                    // If the listener declines, the gesture stays idle and the next
                    // ACTION_POINTER_DOWN tries again.
                    mGestureInProgress = mListener.onGestureBegin(view, this);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Store our primary pointer ID (needed in case second finger up; see below)
                    mPointerIdPrimary = motionEvent.getPointerId(0);
                    mIsPointerIdPrimaryOnScreen = true;
                    break;
                case MotionEvent.ACTION_UP:
                    reset();
                    break;
                default:
                    break;
            }
        } else {
            // Transform gesture in progress - attempt to handle it
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // notify we finished the gesture
                    mListener.onGestureEnd(view, this);

                    // The ids are saved first because reset sets both to -1. reset leaves
                    // mIsPointerIdPrimaryOnScreen as it was, and the choice below reads it.
                    final int idPrimaryPrev = mPointerIdPrimary;
                    final int idSecondary = mPointerIdSecondary;

                    // we update our pointer ids
                    reset();
                    mPrevEvent = MotionEvent.obtain(motionEvent);

                    mPointerIdPrimary = (mIsPointerIdPrimaryOnScreen) ? idPrimaryPrev : idSecondary;
                    mPointerIdSecondary = motionEvent.getPointerId(motionEvent.getActionIndex());
                    mIsPointerIdPrimaryOnScreen = false;

                    if (motionEvent.findPointerIndex(mPointerIdPrimary) < 0 || mPointerIdPrimary == mPointerIdSecondary) {
                        mPointerIdPrimary = motionEvent.getPointerId(findNewPointerIndex(motionEvent, mPointerIdSecondary, -1));
                    }

                    // continue the gesture
                    updateStateByEvent(view, motionEvent);
                    // The end-then-begin pair lets the listener restart from the new finger pair
                    // instead of seeing a jump in span or angle.
                    mGestureInProgress = mListener.onGestureBegin(view, this);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    updateStateByEvent(view, motionEvent);

                    // Only accept the event while the pressure ratio is positive.
                    if (mCurrPressure / mPrevPressure > 0) {
                        // Returning true moves the baseline to this event, making span and scale
                        // incremental; returning false keeps the begin event as baseline, so
                        // values accumulate. Example: a baseline span of 100 and a current span of
                        // 120 give scale 1.2, and the next move compares against 120 only when
                        // true was returned.
                        final boolean updatePrevious = mListener.onGestureUpdate(view, this);

                        if (updatePrevious) {
                            mPrevEvent.recycle();
                            mPrevEvent = MotionEvent.obtain(motionEvent);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mListener.onGestureEnd(view, this);
                    reset();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pointer count still includes the lifting finger, so a count above 2
                    // means at least two fingers remain down.
                    final int pointCount = motionEvent.getPointerCount();
                    final int actionIndex = motionEvent.getActionIndex();
                    final int actionId = motionEvent.getPointerId(actionIndex);

                    boolean gestureFinished = false;
                    if (pointCount > 2) {
                        if (actionId == mPointerIdPrimary) {
                            // Example: ids 0, 1 and 2 are down, with primary 0 and secondary 1.
                            // Lifting id 0 at index 0 excludes index 0 and the index of id 1,
                            // leaving index 2 as the new primary.
                            final int newIndex = findNewPointerIndex(motionEvent, mPointerIdSecondary, actionIndex);
                            if (newIndex >= 0) {
                                mListener.onGestureEnd(view, this);

                                mPointerIdPrimary = motionEvent.getPointerId(newIndex);
                                mIsPointerIdPrimaryOnScreen = true;
                                mPrevEvent = MotionEvent.obtain(motionEvent);

                                updateStateByEvent(view, motionEvent);
                                mGestureInProgress = mListener.onGestureBegin(view, this);
                            } else {
                                gestureFinished = true;
                            }
                        } else if (actionId == mPointerIdSecondary) {
                            final int newIndex = findNewPointerIndex(motionEvent, mPointerIdPrimary, actionIndex);
                            if (newIndex >= 0) {
                                mListener.onGestureEnd(view, this);

                                mPointerIdSecondary = motionEvent.getPointerId(newIndex);
                                mIsPointerIdPrimaryOnScreen = false;
                                mPrevEvent = MotionEvent.obtain(motionEvent);

                                updateStateByEvent(view, motionEvent);
                                mGestureInProgress = mListener.onGestureBegin(view, this);
                            } else {
                                gestureFinished = true;
                            }
                        }

                        // Whenever more than two fingers were down, including when an untracked
                        // finger lifts, the baseline becomes this event so the next move measures
                        // from the new layout.
                        mPrevEvent.recycle();
                        mPrevEvent = MotionEvent.obtain(motionEvent);
                        updateStateByEvent(view, motionEvent);
                    } else {
                        // With two fingers down and one lifting, only a single finger is left,
                        // which cannot form a gesture.
                        gestureFinished = true;
                    }
                    if (gestureFinished) {
                        updateStateByEvent(view, motionEvent);

                        // This is the id of the finger that stays down. Its position becomes the
                        // focus before onGestureEnd, so the listener can read where the gesture
                        // ended.
                        final int id = (actionId == mPointerIdPrimary) ? mPointerIdSecondary : mPointerIdPrimary;
                        final int activeIndex = motionEvent.findPointerIndex(id);
                        mFocusX = motionEvent.getX(activeIndex);
                        mFocusY = motionEvent.getY(activeIndex);

                        mListener.onGestureEnd(view, this);

                        // Finish it immediately
                        reset();

                        // The id is restored after reset so that a new second finger starts the
                        // next gesture paired with this one.
                        mPointerIdPrimary = id;
                        mIsPointerIdPrimaryOnScreen = true;
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * Returns the first index that is neither currDownIndex nor the index of releasedPoint, or -1
     * if there is none. Example: with two pointers, releasedPoint at index 0 and currDownIndex -1,
     * the result is 1.
     */
    private int findNewPointerIndex(final MotionEvent motionEvent, final int releasedPoint, final int currDownIndex) {
        int newPointerIndex = -1;
        final int count = motionEvent.getPointerCount();
        final int releasedIndex = motionEvent.findPointerIndex(releasedPoint);
        for(int i = 0; i < count; i++) {
            if (i != currDownIndex && i != releasedIndex) {
                newPointerIndex = i;
                break;
            }
        }
        return newPointerIndex;
    }

    /**
     * Recalculate our pressures, vectors (our reference to angles), focus, etc.
     */
    private void updateStateByEvent(final View view, final MotionEvent motionEvent) {
        // minor cleanup
        final MotionEvent prev = mPrevEvent;
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        mCurrEvent = MotionEvent.obtain(motionEvent);

        // Initialize mCurrentMetrics
        mCurrSpan = -1;
        // The cached values are cleared to -1 so the getters recompute them from the new vectors
        // on their next call.
        mPrevSpan = -1;
        mScaleFactor = -1;

        mVector.set(0, 0);

        final int primaryPrevIndex = prev.findPointerIndex(mPointerIdPrimary);
        final int secondaryPrevIndex = prev.findPointerIndex(mPointerIdSecondary);
        final int primaryCurrIndex = motionEvent.findPointerIndex(mPointerIdPrimary);
        final int secondaryCurrIndex = motionEvent.findPointerIndex(mPointerIdSecondary);

        // If either id is missing from either event, the vector stays (0, 0), the other metrics
        // keep their earlier values, and an ongoing gesture is reported as ended.
        if (primaryPrevIndex < 0 || secondaryPrevIndex < 0 || primaryCurrIndex < 0 || secondaryCurrIndex < 0) {
            // invalid gesture (ignore)
            mInvalidGesture = true;

            Log.e("CustomDetector", "Invalid MotionEvent stream detected.", new Throwable());
            if (mGestureInProgress) {
                mListener.onGestureEnd(view, this);
            }
            return;
        }

        final float previousPrimaryX = prev.getX(primaryPrevIndex);
        final float previousPrimaryY = prev.getY(primaryPrevIndex);

        final float previousSecondX = prev.getX(secondaryPrevIndex);
        final float previousSecondY = prev.getY(secondaryPrevIndex);

        final float currentPrimaryX = motionEvent.getX(primaryCurrIndex);
        final float currentPrimaryY = motionEvent.getY(primaryCurrIndex);

        final float currentSecondX = motionEvent.getX(secondaryCurrIndex);
        final float currentSecondY = motionEvent.getY(secondaryCurrIndex);

        // Calculate the vector between the two pointers
        float px = currentSecondX - currentPrimaryX;
        float py = currentSecondY - currentPrimaryY;

        // mVector is the instance that getVector returns, so holders of it see it overwritten on
        // each update.
        mVector.set(px, py);

        // previous vector
        px = previousSecondX - previousPrimaryX;
        py = previousSecondY - previousPrimaryY;
        mPrevVectorX = px;
        mPrevVectorY = py;

        // current vector
        px = currentSecondX - currentPrimaryX;
        py = currentSecondY - currentPrimaryY;
        mCurrVectorX = px;
        mCurrVectorY = py;

        // Update the focus
        final float ratio = (0);
        mFocusX = currentPrimaryX + ratio * px;
        mFocusY = currentPrimaryY + ratio * py;

        // Time between the previous and the current event
        mTimeDelta = motionEvent.getEventTime() - prev.getEventTime();

        // Now add the pressure
        mCurrPressure = motionEvent.getPressure(primaryCurrIndex) + motionEvent.getPressure(secondaryCurrIndex);
        // Both pressures are sums over the two pointers, so the ratio checked on ACTION_MOVE
        // compares total pressure now with the baseline.
        mPrevPressure = prev.getPressure(primaryPrevIndex) + prev.getPressure(secondaryPrevIndex);
    }

    /**
     * Reset our gesture to the beginning (i.e. all fingers are up).
     */
    private void reset() {
        // reset leaves mIsPointerIdPrimaryOnScreen and the computed metrics untouched; callers
        // that need them set them again.
        if (mPrevEvent != null) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }

        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }

        mGestureInProgress = false;
        mPointerIdPrimary = -1;
        mPointerIdSecondary = -1;
        mInvalidGesture = false;
    }

    public boolean isInProgress() {
        return mGestureInProgress;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public float getCurrentSpan() {
        // Example: the vector (30, 40) gives a span of 50, which stays cached until the next
        // update.
        if (mCurrSpan == -1) {
            final float px = mCurrVectorX;
            final float py = mCurrVectorY;
            mCurrSpan = (float) Math.sqrt(px * px + py * py);
        }
        return mCurrSpan;
    }

    public CustomGraphic getVector() {
        return this.mVector;
    }

    public float getPreviousSpan() {
        if (mPrevSpan == -1) {
            final float px = mPrevVectorX;
            final float py = mPrevVectorY;
            mPrevSpan = (float) Math.sqrt(px * px + py * py);
        }
        return mPrevSpan;
    }

    public float getScaleFactor() {
        if (mScaleFactor == -1) {
            // This divides the current span by the baseline span: 75 over 50 gives 1.5. A zero
            // baseline span gives an infinite or NaN result under float division.
            mScaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return mScaleFactor;
    }

    public interface GestureListener {
        boolean onGestureBegin(View view, TwoFingerGestureDetector detector);
        boolean onGestureUpdate(View view, TwoFingerGestureDetector detector);
        void onGestureEnd(View view, TwoFingerGestureDetector detector);
    }

    /**
     * This default listener accepts the gesture on begin and returns false on update, so the
     * baseline stays at the begin event.
     */
    public static class GestureListenerAdapter implements GestureListener {
        @Override
        public boolean onGestureBegin(View view, TwoFingerGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onGestureUpdate(View view, TwoFingerGestureDetector detector) {
            return false;
        }

        @Override
        public void onGestureEnd(View view, TwoFingerGestureDetector detector) {

        }
    }
}
