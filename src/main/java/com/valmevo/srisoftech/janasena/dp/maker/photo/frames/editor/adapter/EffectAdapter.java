/*
 * RecyclerView adapter listing effect thumbnails with their names; the row count follows
 * thumbnails and names is read at the same index, so names needs at least as many entries. Tapping
 * a thumbnail records the position, tells the hosting activity and rebinds all rows; only the
 * EFFECTS tab draws a selection background.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses.CustomTextview;

import java.util.ArrayList;

public class EffectAdapter extends RecyclerView.Adapter {

    private Activity activity;

    String[] names;
    /**
     * Not set by the constructor, so it starts at 0 and the first row is highlighted on the
     * EFFECTS tab.
     */
    private int selectedPosition;

    EditorTabs.Tab tab;
    private LayoutInflater inflater;
    private ArrayList<Bitmap> thumbnails;
    private final DisplayMetrics displayMetrics;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createEffectViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindEffectItem((EffectViewHolder) holder, position);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        LinearLayout layout;
        CustomTextview nameView;

        EffectViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            layout = itemView.findViewById(R.id.layout);
            nameView = itemView.findViewById(R.id.effect_name);
            // Thumbnails are square at a sixth of the screen width, e.g. 1080 px gives 180 px.
            imageView.getLayoutParams().width = displayMetrics.widthPixels / 6;
            imageView.getLayoutParams().height = displayMetrics.widthPixels / 6;
        }
    }

    public EffectAdapter(Activity activity, ArrayList<Bitmap> thumbnails, String[] names, EditorTabs.Tab tab) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.thumbnails = thumbnails;
        this.tab = tab;
        displayMetrics = activity.getResources().getDisplayMetrics();
        this.names = names;
    }

    @NonNull
    public EffectViewHolder createEffectViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.effect_item, null);
        return new EffectViewHolder(view);
    }

    public void bindEffectItem(final EffectViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.imageView.setImageBitmap(thumbnails.get(position));
        holder.nameView.setText(names[position]);
        // Other tabs skip this block, so their rows keep the background the item layout was
        // inflated with; resource 0 clears the background of unselected rows.
        switch (tab) {
            case EFFECTS:
                if (selectedPosition == position) {
                    holder.layout.setBackgroundResource(R.drawable.selection);
                } else {
                    holder.layout.setBackgroundResource(0);
                }
                break;
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection moves before the activity, which must implement
                // OnEffectClickListener, is called; notifyDataSetChanged then rebinds every row so
                // the highlight follows.
                selectedPosition = position;
                ((OnEffectClickListener) activity).onEffectClick(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public interface OnEffectClickListener {
        void onEffectClick(int position);
    }
}
