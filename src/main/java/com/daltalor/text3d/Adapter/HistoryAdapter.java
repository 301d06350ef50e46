/*
 * Shows saved images, each list entry being a base name for the file "<external storage>/3D
 * Text/<name>.jpg". Each row shows the name as text and loads that file with Glide. Taps and long
 * presses go to onItemListener with the entry and its adapter position. The adapter keeps the list
 * passed to its constructor, so removeImage also changes the caller's list.
 */
package com.daltalor.text3d.Adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltalor.text3d.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    private Context context;
    private onItemListener onItemListener;
    private ArrayList<String> listPath;

    /**
     * listPath is stored by reference, not copied, so outside changes to it show up after the next
     * notify call.
     */
    public HistoryAdapter(Context context, onItemListener onItemListener, ArrayList<String> listPath) {
        this.context = context;
        this.onItemListener = onItemListener;
        this.listPath = listPath;
    }

    public interface onItemListener {
        void onItemClick(String path, int position);

        void onItemLongClick(String path, int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The row text is the bare entry, without folder or ".jpg"; toString on a String returns
        // the same string.
        holder.time.setText(listPath.get(position).toString());
        // For an entry "img1" this loads "<external storage>/3D Text/img1.jpg", showing the
        // launcher icon until loading ends and cropping the image to fill the view.
        Glide.with(context).load(Environment.getExternalStorageDirectory() + "/3D Text/" + listPath.get(position) + ".jpg").placeholder(R.mipmap.ic_launcher).centerCrop().into(holder.imageView);
        // Logs the same full path under the tag "path" at error level.
        Log.e("path", Environment.getExternalStorageDirectory() + "/3D Text/" + listPath.get(position) + ".jpg");
    }

    @Override
    public int getItemCount() {
        return listPath.size();
    }

    /**
     * index must be within the list, or ArrayList.remove throws IndexOutOfBoundsException; the
     * method only changes the list and then rebinds all rows.
     */
    public void removeImage(int index) {
        listPath.remove(index);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item);
            time = itemView.findViewById(R.id.tv_item);
            // The whole row takes taps, unlike the other adapters, where only the inner view does.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onItemClick(listPath.get(getAdapterPosition()), getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire when the finger lifts.
                    onItemListener.onItemLongClick(listPath.get(getAdapterPosition()), getAdapterPosition());
                    return true;
                }
            });
        }
    }

}
