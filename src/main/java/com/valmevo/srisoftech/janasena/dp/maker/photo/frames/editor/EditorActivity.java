/*
 * Runs a one-photo editor: it asks the system for an image at start, shows it in photoView, and
 * fills a horizontal list from the current tab. The tab field decides what a list click means: set
 * the frame, set the overlay, or add a sticker; on the effects tab it re-filters the original
 * photo. Typed text becomes a TextSticker using the current typeface and textColor. Those two
 * fields are the defaults for new text, and font or colour picks also restyle a selected text
 * sticker. Touches on the sticker view come back through onStickerTransformFinished, which reopens
 * the text panel for text.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.DefaultStickerTouchListener;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.DrawableSticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.SingleSticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.Sticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.StickerViewText;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText.TextSticker;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter.ColorAdapter;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter.EditorTabs;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter.EffectAdapter;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter.FontAdapter;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter.FrameAdapter;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses.ImageFilters;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses.SeekBarColorPicker;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Asks for a photo, then lays the chosen overlay, frame, stickers and text over it and shows it
 * through the chosen effect.
 */
public class EditorActivity extends Activity implements FrameAdapter.OnFrameClickListener,
        EffectAdapter.OnEffectClickListener, FontAdapter.OnFontClickListener, ColorAdapter.OnColorClickListener,
        SeekBarColorPicker.ColorChangeListener, StickerViewText.OnStickerOperationListener {

    /**
     * Request code for the photo pick; onActivityResult does not compare against it, because only
     * this one request is ever started.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * The position a FrameAdapter reports indexes the same array showTab handed it, so these
     * arrays and the lists built from them stay aligned.
     */
    private static final Integer[] FRAMES = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};
    private static final Integer[] OVERLAYS = {R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3};
    private static final Integer[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};

    private ImageView photoView;
    private ImageView overlayView;
    private ImageView frameView;
    private StickerViewText stickerView;
    private RecyclerView list;
    private View textPanel;
    private EditText textInput;

    /**
     * The undecoded original; every effect is applied to this bitmap, never to what photoView
     * currently shows, so effects replace one another instead of stacking.
     */
    private Bitmap photo;
    /**
     * Set only by showTab and read by onFrameClick to decide what a list click does; it stays null
     * until a photo has been picked.
     */
    private EditorTabs.Tab tab;
    private String[] fonts;
    private String[] colors;
    /**
     * Defaults for the next TextSticker; onFontClick(0) and onColorClick(0) set them during
     * onCreate, so they are never unset when addText runs.
     */
    private Typeface typeface;
    private int textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        photoView = findViewById(R.id.photo);
        overlayView = findViewById(R.id.overlay);
        frameView = findViewById(R.id.frame);
        stickerView = findViewById(R.id.sticker_view);
        list = findViewById(R.id.list);
        textPanel = findViewById(R.id.text_panel);
        textInput = findViewById(R.id.text_input);
        // stickerView must be assigned before onFontClick(0) and onColorClick(0) below, because
        // both read its current sticker.
        stickerView.setOnStickerOperationListener(this);

        try {
            // Every file name under assets/fonts becomes one font choice; onFontClick(0) needs at
            // least one, and an empty folder would throw ArrayIndexOutOfBoundsException there.
            fonts = getAssets().list("fonts");
        } catch (IOException e) {
            throw new IllegalStateException("fonts are missing from the assets", e);
        }
        // Colour strings go to Color.parseColor, so each must be a form it accepts, such as
        // "#rrggbb"; the array must also have at least one entry for onColorClick(0).
        colors = getResources().getStringArray(R.array.text_colors);
        // Selects font 0 and colour 0 as defaults. No sticker exists yet, so only the typeface and
        // textColor fields change; the adapters below are given 0 as their initially selected
        // position to match.
        onFontClick(0);
        onColorClick(0);
        RecyclerView fontList = findViewById(R.id.font_list);
        fontList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        fontList.setAdapter(new FontAdapter(this, fonts, 0));
        RecyclerView colorList = findViewById(R.id.color_list);
        colorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(new ColorAdapter(this, colors, 0));
        // The main list gets its layout manager now but no adapter until a photo arrives and
        // showTab(FRAMES) runs.
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((SeekBarColorPicker) findViewById(R.id.color_picker)).setOnSeekBarColorChangedListener(this);

        // The four list tabs share one RecyclerView and swap its adapter; the text tab swaps the
        // list for the text panel instead.
        findViewById(R.id.tab_frames).setOnClickListener(v -> showTab(EditorTabs.Tab.FRAMES));
        findViewById(R.id.tab_stickers).setOnClickListener(v -> showTab(EditorTabs.Tab.STICKERS));
        findViewById(R.id.tab_overlays).setOnClickListener(v -> showTab(EditorTabs.Tab.OVERLAYS));
        findViewById(R.id.tab_effects).setOnClickListener(v -> showTab(EditorTabs.Tab.EFFECTS));
        findViewById(R.id.tab_text).setOnClickListener(v -> showTextPanel());
        findViewById(R.id.add_text).setOnClickListener(v -> addText());
        ((ToggleButton) findViewById(R.id.flip)).setOnCheckedChangeListener((button, checked) ->
                stickerView.setStickerTouchListener(checked ? new SingleSticker() : new DefaultStickerTouchListener()));

        // The editor needs a photo before anything else, so the picker opens straight away; the
        // result returns to onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than an OK result with a content URI leaves photo as it was. That is null
        // on the first pick, so the activity finishes below.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // decodeStream returns null for data that is not a decodable image;
                // openInputStream throws FileNotFoundException, an IOException, for a missing URI.
                // Both paths end with photo null.
                photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (IOException e) {
                photo = null;
            }
        }
        if (photo == null) {
            finish();
            return;
        }
        // Once the photo is shown, the frames tab opens first, which is what gives the main list
        // its first adapter.
        photoView.setImageBitmap(photo);
        showTab(EditorTabs.Tab.FRAMES);
    }

    /**
     * Hides the text panel and fills the list for the chosen tab; the effects tab needs photo to
     * be non-null.
     */
    private void showTab(EditorTabs.Tab tab) {
        this.tab = tab;
        textPanel.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        if (tab != EditorTabs.Tab.EFFECTS) {
            // Frames, overlays and stickers share FrameAdapter; only the drawable array differs,
            // and the tab is passed through with it.
            list.setAdapter(new FrameAdapter(this, tab == EditorTabs.Tab.FRAMES ? FRAMES : tab == EditorTabs.Tab.OVERLAYS ? OVERLAYS : STICKERS, tab));
            return;
        }
        // Builds a 120-pixel-wide thumbnail, keeping the aspect ratio in integer maths: a 40 x 30
        // photo gives 120 * 30 / 40 = 90; a 1000 x 5 photo gives 0, which Math.max raises to 1
        // because createScaledBitmap rejects a zero height.
        Bitmap thumbnail = Bitmap.createScaledBitmap(photo, 120, Math.max(1, 120 * photo.getHeight() / photo.getWidth()), true);
        ArrayList<Bitmap> thumbnails = new ArrayList<>();
        // Filter indexes 0 to 9 become list positions 0 to 9, so onEffectClick can pass the
        // clicked position straight back to ImageFilters.applyFilter.
        for (int i = 0; i < 10; i++) {
            thumbnails.add(ImageFilters.applyFilter(i, thumbnail));
        }
        list.setAdapter(new EffectAdapter(this, thumbnails, getResources().getStringArray(R.array.effect_names), tab));
    }

    private void showTextPanel() {
        list.setVisibility(View.GONE);
        textPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Empty input adds nothing and leaves the selection unchanged; otherwise the new sticker is
     * centred and selected by addSticker.
     */
    private void addText() {
        String text = textInput.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        stickerView.addSticker(new TextSticker(this).setText(text).setTypeface(typeface).setTextColor(textColor).resizeText());
    }

    @Override
    public void onFrameClick(int position) {
        // EFFECTS falls to default, since effect items report through onEffectClick instead.
        switch (tab) {
            case FRAMES:
                frameView.setImageResource(FRAMES[position]);
                break;
            case OVERLAYS:
                overlayView.setImageResource(OVERLAYS[position]);
                break;
            case STICKERS:
                // Stickers accumulate: each click adds a new DrawableSticker, while frame and
                // overlay clicks replace the single image in their views.
                stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(this, STICKERS[position])));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEffectClick(int position) {
        photoView.setImageBitmap(ImageFilters.applyFilter(position, photo));
    }

    @Override
    public void onFontClick(int position) {
        // Loads the font anew on every click. A selected TextSticker is restyled and resized,
        // because a new typeface changes the text's measured size.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[position]);
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface).resizeText();
            stickerView.invalidate();
        }
    }

    @Override
    public void onColorClick(int position) {
        // Swatches and the seek bar both go through onColorChanged, so the two kinds of pick
        // behave alike.
        onColorChanged(Color.parseColor(colors[position]));
    }

    @Override
    public void onColorChanged(int color) {
        // The colour becomes the default for later text and, when a text sticker is selected, is
        // applied to it at once; invalidate is needed because the sticker view does not notice the
        // change itself.
        textColor = color;
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(color);
            stickerView.invalidate();
        }
    }

    @Override
    public void onColorSelectionStarted(int color) {

    }

    @Override
    public void onColorSelectionStopped(int color) {

    }

    /**
     * A text sticker that was touched opens the text panel, where its font and colour are chosen.
     */
    @Override
    public void onStickerTransformFinished(Sticker sticker) {
        // Other sticker kinds leave the panels as they are.
        if (sticker instanceof TextSticker) {
            showTextPanel();
        }
    }
}
