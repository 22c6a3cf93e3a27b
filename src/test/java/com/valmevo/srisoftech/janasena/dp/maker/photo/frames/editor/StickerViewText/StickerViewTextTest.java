/*
 * Exercises StickerViewText alone under Robolectric: a 300 x 300 view holding one centred sticker.
 * Touches are built with explicit pointer ids and coordinates, so both one-finger drags and
 * two-finger pinches can be replayed. The checks read the sticker's matrix, centre and rotation
 * afterwards.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTextTest {

    private StickerViewText view;
    private Sticker sticker;

    @Before
    public void addSticker() {
        Context context = RuntimeEnvironment.getApplication();
        view = new StickerViewText(context, null);
        // Lays the view out before adding, because addSticker centres using the view's current
        // size.
        view.layout(0, 0, 300, 300);
        // A 96 x 96 sticker, centred: it covers 102..198 on both axes.
        sticker = new DrawableSticker(ContextCompat.getDrawable(context, R.drawable.sticker_2));
        view.addSticker(sticker);
    }

    /** Sends one event; xy holds the x,y pairs of the pointers, whose ids are their indexes. */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Pointer count and properties are followed by metaState, buttonState, x and y precision
        // of 1, then zero device id, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private PointF centre() {
        PointF centre = new PointF();
        // Maps the sticker's centre through its matrix into view coordinates.
        sticker.mapCenterPoint(centre, new float[2], new float[2]);
        return centre;
    }

    @Test
    public void oneFingerDragsAndLiftReportsToListener() {
        Sticker[] finished = new Sticker[1];
        view.setOnStickerOperationListener(s -> finished[0] = s);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        // Moving 20 right and 10 up from (150, 150) should carry the centre to (170, 140) without
        // reporting yet; the report comes only on lift.
        touch(MotionEvent.ACTION_MOVE, 170, 140);
        assertNull(finished[0]);
        touch(MotionEvent.ACTION_UP, 170, 140);
        assertEquals(170, centre().x, 0.01);
        assertEquals(140, centre().y, 0.01);
        assertSame(sticker, finished[0]);
    }

    @Test
    public void twoFingersScaleAndTurnAboutTheCentre() {
        touch(MotionEvent.ACTION_DOWN, 130, 150);
        // The pointer index shift marks pointer 1 as the one going down; the finger vector is then
        // (40, 0).
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 150, 170, 150);
        // The vector becomes (0, 80): twice as long and turned 90 degrees, with the midpoint still
        // (150, 150).
        touch(MotionEvent.ACTION_MOVE, 150, 130, 150, 210);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 130, 150, 210);
        assertEquals(90, sticker.getRotation(), 0.01);
        // With scale 2 and a 90-degree turn, MSKEW_Y holds 2 * sin 90 = 2.
        assertEquals(2, sticker.getMatrixValue(sticker.getMatrix(), Matrix.MSKEW_Y), 0.01);
        assertEquals(150, centre().x, 0.01);
        assertEquals(150, centre().y, 0.01);
        // The finger left down drags on from where it is.
        touch(MotionEvent.ACTION_MOVE, 160, 130);
        // The remaining finger moves from (150, 130) to (160, 130), so the centre moves 10 right
        // and stays at the same height.
        touch(MotionEvent.ACTION_UP, 160, 130);
        assertEquals(160, centre().x, 0.01);
        assertEquals(150, centre().y, 0.01);
    }

    @Test
    public void touchSelectsThroughRotation() {
        Matrix rotated = new Matrix();
        rotated.setTranslate(102, 102);
        // Turned 45 degrees about its centre, the square's top vertex is about 48 * 1.414 = 68
        // above 150, near y = 82.
        rotated.postRotate(45, 150, 150);
        sticker.setMatrix(rotated);
        // Inside the unrotated square, but outside the turned one.
        touch(MotionEvent.ACTION_DOWN, 104, 104);
        assertNull(view.getCurrentSticker());
        // (150, 88) lies below that top vertex, inside the turned square but above the unturned
        // square's top edge of 102.
        touch(MotionEvent.ACTION_DOWN, 150, 88);
        assertSame(sticker, view.getCurrentSticker());
    }

    @Test
    public void touchOnEmptySpaceMovesNothing() {
        Matrix before = new Matrix(sticker.getMatrix());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        // The down hit nothing, so the view ignores the rest of the gesture and the matrix is
        // unchanged.
        touch(MotionEvent.ACTION_UP, 60, 60);
        assertNull(view.getCurrentSticker());
        assertEquals(before, sticker.getMatrix());
    }

    @Test
    public void textStickerWithoutTextDrawsItsBackground() {
        Context context = RuntimeEnvironment.getApplication();
        // A TextSticker with no text still has a size; this second sticker is added on top of the
        // first.
        view.addSticker(new TextSticker(context));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The 240 x 96 background is centred: it covers 30..270 across.
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(40, 150));
    }
}
