/*
 * RecyclerView adapter showing one square colored card per color string, with a check icon on the
 * selected position. Tapping a card tells the hosting activity the position, moves the selection
 * there and rebinds every row so only the new card shows the icon.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;

public class ColorAdapter extends RecyclerView.Adapter {

    String[] colors;
    Activity activity;
    private LayoutInflater inflater;
    private final DisplayMetrics displayMetrics;
    /**
     * Index of the card that shows the selection icon; set by the constructor and by each tap.
     */
    private int selectedPosition;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindColorItem((ColorViewHolder) holder, position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView selectionIcon;

        ColorViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.color_card);
            selectionIcon = itemView.findViewById(R.id.selection);
            // Cards are square at a seventh of the screen width, e.g. 1080 px gives 154 px.
            cardView.getLayoutParams().width = displayMetrics.widthPixels / 7;
            cardView.getLayoutParams().height = displayMetrics.widthPixels / 7;
        }
    }

    public ColorAdapter(Activity activity, String[] colors, int selectedPosition) {
        this.colors = colors;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        displayMetrics = activity.getResources().getDisplayMetrics();
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_item, null);
        return new ColorViewHolder(view);
    }

    public void bindColorItem(final ColorViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each entry must be a string Color.parseColor accepts, such as a #RRGGBB value; anything
        // else makes it throw.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors[position]));
        if (selectedPosition == position) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.GONE);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnColorClickListener) activity).onColorClick(position);
                // The activity must implement OnColorClickListener, since it is cast on each tap;
                // it is notified before the selection moves, and notifyDataSetChanged then rebinds
                // all rows so the icon follows.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public interface OnColorClickListener {
        void onColorClick(int position);
    }
}
