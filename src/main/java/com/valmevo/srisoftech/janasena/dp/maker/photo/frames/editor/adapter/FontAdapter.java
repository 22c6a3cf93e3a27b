/*
 * RecyclerView adapter showing one card per font file, each card's text drawn in that font loaded
 * from the assets fonts folder. The selected card is red with white text and the others white with
 * black. A tap notifies the hosting activity, moves the selection and rebinds every row.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;

public class FontAdapter extends RecyclerView.Adapter {

    String[] fontPaths;
    Activity activity;
    private LayoutInflater inflater;
    private final DisplayMetrics displayMetrics;
    /**
     * Starts at the position passed to the constructor, so that font is highlighted before any
     * tap.
     */
    private int selectedPosition;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFontViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindFontItem((FontViewHolder) holder, position);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final TextView fontNameView;

        FontViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.font_card);
            fontNameView = itemView.findViewById(R.id.font_text);
            // Cards are a third of the screen width wide and a fifth tall, e.g. 360 x 216 px on a
            // 1080 px screen.
            cardView.getLayoutParams().width = displayMetrics.widthPixels / 3;
            cardView.getLayoutParams().height = displayMetrics.widthPixels / 5;
        }
    }

    public FontAdapter(Activity activity, String[] fontPaths, int selectedPosition) {
        this.fontPaths = fontPaths;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        displayMetrics = activity.getResources().getDisplayMetrics();
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    public FontViewHolder createFontViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.font_item, null);
        return new FontViewHolder(view);
    }

    public void bindFontItem(final FontViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The typeface is created from assets on every bind, from the path "fonts/" plus the
        // entry; a name with no matching asset makes createFromAsset fail.
        holder.fontNameView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontPaths[position]));
        if (selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#e11e17"));
            holder.fontNameView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            holder.fontNameView.setTextColor(Color.parseColor("#000000"));
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFontClickListener) activity).onFontClick(position);
                // The activity must implement OnFontClickListener, as it is cast on each tap;
                // after the callback the selection moves and notifyDataSetChanged rebinds all rows
                // to recolor the cards.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    public interface OnFontClickListener {
        void onFontClick(int position);
    }
}
