/*
 * Drives EditorActivity under Robolectric from a picked 40 x 30 orange photo and checks what each
 * control changes on screen. The helpers click views, click list items by adapter position, send
 * single-pointer touches to the sticker view, and add text through the text panel. After each
 * action the main looper is idled so posted work, such as RecyclerView layout, has run before the
 * asserts.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor;

import static com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.EditorLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.DrawableSticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.Sticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.StickerViewText;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.TextSticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses.CustomTextview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    /**
     * A colour with distinct red, green and blue, so the effect test can check each channel's
     * change.
     */
    private static final int ORANGE = Color.rgb(200, 100, 50);

    private EditorActivity activity;
    private StickerViewText stickerView;

    @Before
    public void pickPhoto() throws Exception {
        // Opening the photo shows the frames tab, so every test starts on that tab.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(ORANGE);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = EditorLauncher.open(file);
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private RecyclerView.ViewHolder item(int listId, int position) {
        // Idles before asking for the holder, so any pending adapter change has been laid out; the
        // result is null for a position that is not on screen.
        RecyclerView list = activity.findViewById(listId);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private void clickItem(int listId, int position, int viewId) {
        item(listId, position).itemView.findViewById(viewId).performClick();
        idle();
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state; down time and event time are the same moment.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private TextSticker addText(String text) {
        click(R.id.tab_text);
        ((EditText) activity.findViewById(R.id.text_input)).setText(text);
        click(R.id.add_text);
        // Returns whatever is selected after the click; for empty text that is the previous
        // selection, not a new sticker.
        return (TextSticker) stickerView.getCurrentSticker();
    }

    @Test
    public void pickedPhotoShows() {
        // Pixel (20, 15) is the middle of the 40 x 30 photo.
        assertEquals(ORANGE, bitmapOf(activity.findViewById(R.id.photo)).getPixel(20, 15));
    }

    @Test
    public void cancelledPickFinishes() {
        // Built directly instead of through EditorLauncher.open, so the photo request is still
        // unanswered when the test receives it.
        Activity started = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(started);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(started.isFinishing());
    }

    @Test
    public void frameClickShowsFrameAndMovesHighlight() {
        ImageView frame = activity.findViewById(R.id.frame);
        assertNull(frame.getDrawable());
        clickItem(R.id.list, 1, R.id.imageview);
        // Item 1 is the second frame; its expected corner pixel tells it apart from the other
        // frame drawables.
        assertEquals(Color.rgb(25, 36, 177), bitmapOf(frame).getPixel(2, 2));
        assertNull(item(R.id.list, 0).itemView.getBackground());
        assertNotNull(item(R.id.list, 1).itemView.getBackground());
    }

    @Test
    public void overlayClickLaysOverlayUnderFrame() {
        click(R.id.tab_overlays);
        clickItem(R.id.list, 2, R.id.imageview);
        ImageView overlay = activity.findViewById(R.id.overlay);
        // Masks off alpha and forces it opaque, so only the overlay's RGB at that pixel is
        // compared; & binds tighter than |.
        assertEquals(Color.rgb(19, 136, 8), bitmapOf(overlay).getPixel(100, 200) & 0xffffff | 0xff000000);
        // Picking an overlay must not touch the frame view.
        assertNull(((ImageView) activity.findViewById(R.id.frame)).getDrawable());
    }

    @Test
    public void stickerClickAddsStickerWithoutHighlight() {
        click(R.id.tab_stickers);
        clickItem(R.id.list, 0, R.id.imageview);
        assertTrue(stickerView.getCurrentSticker() instanceof DrawableSticker);
        // Stickers are added, not chosen, so the test expects no item to be highlighted.
        assertNull(item(R.id.list, 0).itemView.getBackground());
    }

    @Test
    public void effectsShowNamedThumbnailsAndFilterThePhoto() {
        click(R.id.tab_effects);
        // Ten items, matching the ten filters showTab generates.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        TextView name = item(R.id.list, 2).itemView.findViewById(R.id.effect_name);
        assertTrue(name instanceof CustomTextview);
        assertEquals(activity.getResources().getStringArray(R.array.effect_names)[2], name.getText().toString());
        clickItem(R.id.list, 2, R.id.imageview);
        // Filter 2 scales red by 0.8 and sets blue to half the alpha.
        int pixel = bitmapOf(activity.findViewById(R.id.photo)).getPixel(20, 15);
        // Orange red 200 * 0.8 = 160, green stays 100, and blue becomes 255 / 2 = 127; a tolerance
        // of 2 allows for rounding.
        assertEquals(160, Color.red(pixel), 2);
        assertEquals(100, Color.green(pixel), 2);
        assertEquals(127, Color.blue(pixel), 2);
        assertNotNull(item(R.id.list, 2).itemView.getBackground());
        assertNull(item(R.id.list, 0).itemView.getBackground());
    }

    @Test
    public void typedTextBecomesTextStickerAndEmptyTextAddsNone() {
        assertEquals("DP", addText("DP").getText().toString());
        // 300 repeats of nine characters is 2700 characters; the test expects the sticker text to
        // be cut below that length and to end with an ellipsis.
        String text = addText("too long ".repeat(300)).getText().toString();
        assertTrue(text.length() < 2700 && text.endsWith("\u2026"));
        // A tap at (1, 1) hits no sticker and clears the selection, so the null that follows
        // proves empty text added nothing.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(addText(""));
    }

    @Test
    public void touchingTextStickerOpensTextPanel() {
        PointF centre = new PointF();
        addText("DP").mapCenterPoint(centre, new float[2], new float[2]);
        // Switching to the frames tab hides the text panel first, so it can only become visible
        // again through the touch.
        click(R.id.tab_frames);
        assertEquals(View.GONE, activity.findViewById(R.id.text_panel).getVisibility());
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(MotionEvent.ACTION_UP, centre.x, centre.y);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_panel).getVisibility());
    }

    @Test
    public void fontClickSetsSelectedTextTypeface() throws Exception {
        TextSticker sticker = addText("DP");
        Bitmap before = draw(sticker);
        clickItem(R.id.font_list, 2, R.id.font_card);
        assertFalse(before.sameAs(draw(sticker)));
    }

    private Bitmap draw(Sticker sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        // Resets the sticker's own matrix so it draws at the origin of a bitmap its size; this
        // changes the sticker's position, which these tests do not use afterwards.
        sticker.getMatrix().reset();
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void swatchAndSeekBarSetSelectedTextColour() {
        TextSticker sticker = addText("DP");
        clickItem(R.id.color_list, 2, R.id.color_card);
        assertTrue(hasColour(draw(sticker), Color.parseColor("#e11e17")));
        assertEquals(View.VISIBLE, item(R.id.color_list, 2).itemView.findViewById(R.id.selection).getVisibility());
        assertEquals(View.GONE, item(R.id.color_list, 0).itemView.findViewById(R.id.selection).getVisibility());

        SeekBar seekBar = activity.findViewById(R.id.color_picker);
        // Setting progress programmatically is expected to leave the text colour unchanged; the
        // next step calls the listener with fromUser true, and the colour for progress 300 then
        // appears.
        seekBar.setProgress(300);
        assertFalse(hasColour(draw(sticker), Color.rgb(0, 44, 211)));
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 300, true);
        assertTrue(hasColour(draw(sticker), Color.rgb(0, 44, 211)));
    }

    /**
     * Looks for an exact ARGB match anywhere, so the colour is found even in partly anti-aliased
     * text.
     */
    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void flipToggleMakesTapFlipSticker() {
        click(R.id.tab_stickers);
        clickItem(R.id.list, 2, R.id.imageview);
        Sticker sticker = stickerView.getCurrentSticker();
        // addSticker centred the sticker, so the view centre is also the sticker's centre and a
        // tap there hits it.
        float cx = stickerView.getWidth() / 2f;
        float cy = stickerView.getHeight() / 2f;
        click(R.id.flip);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        assertTrue(sticker.isHorizontallyFlipped());
        float[] corner = new float[2];
        sticker.mapPoints(corner, new float[] {0, 0});
        // After the flip, the sticker's local origin maps to the right edge, half a sticker width
        // right of the centre.
        assertEquals(cx + sticker.getWidth() / 2f, corner[0], 0.5f);
        click(R.id.flip);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        // With the toggle off again, a tap does not flip the sticker back, so it stays flipped.
        assertTrue(sticker.isHorizontallyFlipped());
    }
}
