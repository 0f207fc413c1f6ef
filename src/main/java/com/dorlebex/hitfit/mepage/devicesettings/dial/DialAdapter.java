package com.dorlebex.hitfit.mepage.devicesettings.dial;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * Watch-face carousel of DialAct: one preview image per dial. Each row view carries its position
 * as its tag, which DialAct reads back from the centred view to find the dial.
 */
public class DialAdapter extends RecyclerView.Adapter<DialAdapter.DialHolder> {

    private List<WatchFaceData> dials;

    /**
     * Keeps the caller's list by reference; DialAct refills it in place and notifies.
     */
    public DialAdapter(List<WatchFaceData> dials) {
        this.dials = dials;
    }

    @Override
    public DialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial, parent, false);
        return new DialHolder(view);
    }

    @Override
    public void onBindViewHolder(DialHolder holder, int position) {
        holder.itemView.setTag(position);
        String previewPath = dials.get(position).getPreviewPath();
        // A dial folder without preview.png shows an empty frame.
        if (previewPath == null) {
            holder.preview.setImageDrawable(null);
        } else {
            holder.preview.setImageBitmap(BitmapFactory.decodeFile(previewPath));
        }
    }

    @Override
    public int getItemCount() {
        return dials.size();
    }

    static class DialHolder extends RecyclerView.ViewHolder {
        ImageView preview;

        DialHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.dial_preview);
        }
    }
}
