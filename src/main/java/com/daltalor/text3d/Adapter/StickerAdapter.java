/*
 * Shows sticker images from the assets "Sticker/" folder, loaded with Glide, and highlights the
 * last tapped one. The click handler in MyViewHolder stores the tapped name in filename, passes it
 * to the listener, then redraws every row. onBindViewHolder colours each row by comparing its name
 * with filename.
 */
package com.daltalor.text3d.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltalor.text3d.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> listSticker;
    private StickerAdapterOnclickListenner stickerAdapterOnclickListenner;
    /**
     * Name of the last tapped sticker, set only in the click handler and read in onBindViewHolder.
     */
    private String filename;

    public StickerAdapter(Context context, ArrayList<String> listSticker, StickerAdapterOnclickListenner stickerAdapterOnclickListenner) {
        this.context = context;
        this.listSticker = listSticker;
        this.stickerAdapterOnclickListenner = stickerAdapterOnclickListenner;
        filename = "";
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String str = listSticker.get(position);
        // Both colours are set on every bind so a recycled holder never keeps another row's
        // highlight.
        if (str.equals(filename)) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#FFA000"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Glide.with(context).load("file:///android_asset/Sticker/" + str).centerCrop().into(holder.view);
    }

    @Override
    public int getItemCount() {
        return listSticker.size();
    }

    public interface StickerAdapterOnclickListenner {
        void StickerAdapterOnclick(String str);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView view;
        FrameLayout frameLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.boder_sticker);
            view = itemView.findViewById(R.id.item_sticker);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the name is stored before the listener is called, the reverse of the
                    // font adapter; the full rebind afterwards moves the highlight.
                    filename = listSticker.get(getAdapterPosition());
                    stickerAdapterOnclickListenner.StickerAdapterOnclick(listSticker.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });
        }
    }
}
