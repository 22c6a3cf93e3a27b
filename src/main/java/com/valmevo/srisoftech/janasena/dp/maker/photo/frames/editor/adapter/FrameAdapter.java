/*
 * RecyclerView adapter showing a square thumbnail for each frame resource id, loaded through
 * Glide. On the FRAMES and OVERLAYS tabs the selected row gets a selection background; other tabs
 * leave backgrounds as inflated. A tap records the position, notifies the hosting activity and
 * rebinds every row so the highlight follows.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.R;

public class FrameAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Drawable resource ids, one per row; getItemCount uses this array's length.
     */
    private Integer[] frameIds;
    /**
     * Not set by the constructor, so it starts at 0 and the first row is highlighted on the
     * highlighting tabs.
     */
    private int selectedPosition;
    EditorTabs.Tab tab;
    private LayoutInflater inflater;
    private final DisplayMetrics displayMetrics;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFrameViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindFrameItem((FrameViewHolder) holder, position);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        RelativeLayout layout;

        FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            layout = itemView.findViewById(R.id.layout);
            // Thumbnails are square at a sixth of the screen width, e.g. 1080 px gives 180 px.
            imageView.getLayoutParams().width = displayMetrics.widthPixels / 6;
            imageView.getLayoutParams().height = displayMetrics.widthPixels / 6;
        }
    }

    public FrameAdapter(Activity activity, Integer[] frameIds, EditorTabs.Tab tab) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.frameIds = frameIds;
        this.tab = tab;
        displayMetrics = activity.getResources().getDisplayMetrics();
    }

    @NonNull
    public FrameViewHolder createFrameViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.frames_item, null);
        return new FrameViewHolder(view);
    }

    public void bindFrameItem(final FrameViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Glide loads the resource id into this row's image view.
        Glide.with(activity).load(frameIds[position]).into(holder.imageView);
        switch (tab) {
            case FRAMES:
                if (selectedPosition == position) {
                    holder.layout.setBackgroundResource(R.drawable.selection);
                } else {
                    holder.layout.setBackgroundResource(0);
                }
                break;
            case OVERLAYS:
                if (selectedPosition == position) {
                    holder.layout.setBackgroundResource(R.drawable.selection);
                } else {
                    holder.layout.setBackgroundResource(0);
                }
                break;
            // Other tabs set no background here, so recycled rows keep the background the layout
            // was inflated with.
            default:
                break;
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must implement OnFrameClickListener, as it is cast on each tap;
                // selectedPosition is updated before the callback and notifyDataSetChanged rebinds
                // all rows afterwards.
                selectedPosition = position;
                ((OnFrameClickListener) activity).onFrameClick(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }
}
