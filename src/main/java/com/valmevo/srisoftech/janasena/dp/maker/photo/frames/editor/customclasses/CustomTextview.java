/*
 * A TextView for XML layouts. Its constructor reads the CustomTextView styleable and then calls
 * applyFont, which sets the serif typeface on the view.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;

@SuppressLint("AppCompatCustomView")
public class CustomTextview extends TextView {
    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // getString(0) reads the first attribute declared in the CustomTextView styleable, and it
        // is null when the layout omits it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        applyFont(context, typedArray.getString(0));
        // Recycling returns the TypedArray to the framework pool, so it must not be read after
        // this.
        typedArray.recycle();
    }

    public boolean applyFont(final Context context, final String font) {
        Typeface typeface;
        try {
            typeface = Typeface.SERIF;
        } catch (final Exception ignored) {
            return false;
        }
        setTypeface(typeface);
        return true;

    }
}
