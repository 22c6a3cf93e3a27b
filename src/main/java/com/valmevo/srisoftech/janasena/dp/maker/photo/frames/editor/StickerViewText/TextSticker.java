/*
 * Paints a background drawable and a block of text fitted inside it, both under the sticker
 * matrix. Size comes from the drawable's intrinsic size, and textBounds covers the same area.
 * Callers set text and styling through chained setters, then call resizeText, which picks a size
 * between minTextSize and maxTextSize, ellipsizes if the minimum still overflows, and builds
 * textLayout for draw.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.StickerViewText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;

public class TextSticker extends Sticker {

    private final Context context;

    private final Rect textBounds;
    private final Rect drawableBounds;
    private final TextPaint textPaint;
    private StaticLayout textLayout;

    private Drawable drawable;
    private CharSequence text;
    private float minTextSize;
    private float maxTextSize;

    private float spacingMultiplier = 1.0f;
    private float spacingAddition = 0.0f;
    private Layout.Alignment alignment;

    public TextSticker(@NonNull final Context context) {
        this(context, null);
    }

    public TextSticker(@NonNull final Context context, final Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        // Falls back to the packaged background; getWidth and getHeight read this drawable, so it
        // must be assigned before the bounds below are built.
        if (drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_background);
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        drawableBounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());
        // spToPx scales by scaledDensity, so at a density of 2.0 the shrink range is 12 px to 64
        // px.
        minTextSize = spToPx(6);
        maxTextSize = spToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(maxTextSize);
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }
        canvas.restore();
        if (textLayout == null) {
            // resizeText has laid out no text yet: only the background is drawn.
            return;
        }
        canvas.save();
        canvas.concat(matrix);

        // For a full-width text area only vertical centering applies, with integer halves: height
        // 200 and a layout 90 tall shift by 100 - 45 = 55 px. Otherwise the layout is moved to
        // textBounds and centered within its height.
        if (textBounds.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - textLayout.getHeight() / 2);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - textLayout.getHeight() / 2);
        }
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @NonNull
    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    @NonNull
    public TextSticker setTextColor(final int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    @NonNull
    public TextSticker setText(@NonNull final CharSequence text) {
        this.text = text;
        return this;
    }

    public CharSequence getText() {
        return this.text;
    }

    @NonNull
    public TextSticker resizeText() {
        final int availableHeightPixels = textBounds.height();
        final int availableWidthPixels = textBounds.width();
        final CharSequence text = getText();

        // Safety check
        // (Do not resize if the view does not have dimensions or if there is no text)
        if (text == null || text.length() <= 0 || availableHeightPixels <= 0 || availableWidthPixels <= 0 || maxTextSize <= 0) {
            return this;
        }

        // Steps down 2 px per pass until the measured height fits or minTextSize is reached; the
        // max() clamp makes a step from 13 px with a 12 px minimum land on 12, not 11.
        float targetTextSize = maxTextSize;
        int targetTextHeight = measureTextHeight(text, availableWidthPixels, targetTextSize);

        while (targetTextHeight > availableHeightPixels && targetTextSize > minTextSize) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            targetTextHeight = measureTextHeight(text, availableWidthPixels, targetTextSize);
        }

        // Only when even the minimum size overflows is the text cut; that layout uses a copy of
        // the paint so the shared paint is not touched here.
        if (targetTextSize == minTextSize && targetTextHeight > availableHeightPixels) {
            final TextPaint textPaint = new TextPaint(this.textPaint);
            textPaint.setTextSize(targetTextSize);
            final StaticLayout layout = new StaticLayout(text, textPaint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, false);
            if (layout.getLineCount() > 0) {
                // The line above the one at the height limit is the last kept; if the first line
                // already crosses the limit this gives -1 and nothing is cut.
                int targetLineNumber = layout.getLineForVertical(availableHeightPixels) - 1;

                if (targetLineNumber >= 0) {
                    final int startOffset = layout.getLineStart(targetLineNumber);
                    int endOffset = layout.getLineEnd(targetLineNumber);
                    float targetLineWidth = layout.getLineWidth(targetLineNumber);
                    final float ellipsisWidth = textPaint.measureText("\u2026");

                    // Drops characters from the end of that line, re-measuring each time, until
                    // its width plus the ellipsis fits the available width.
                    while (availableWidthPixels < targetLineWidth + ellipsisWidth) {
                        targetLineWidth = textPaint.measureText(text.subSequence(startOffset, --endOffset + 1).toString());
                    }

                    // Stores the kept prefix plus an ellipsis, so the final layout below is built
                    // from the shortened text.
                    setText(text.subSequence(0, endOffset) + "\u2026");
                }
            }
        }

        // measureTextHeight leaves the shared paint at the last size it tried, so the chosen size
        // is set again before building the final layout with the chosen alignment.
        textPaint.setTextSize(targetTextSize);
        textLayout = new StaticLayout(this.text, this.textPaint, textBounds.width(), this.alignment, this.spacingMultiplier, this.spacingAddition, true);
        return this;
    }

    /**
     * Returns the pixel height of the text laid out at this size and width; it resizes the shared
     * textPaint as a side effect.
     */
    protected int measureTextHeight(@NonNull final CharSequence text, final int width, final float textSize) {
        textPaint.setTextSize(textSize);
        final StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, true);
        return staticLayout.getHeight();
    }

    private float spToPx(final float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
