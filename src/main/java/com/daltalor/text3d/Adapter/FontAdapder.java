/*
 * Lists font file names and previews each one by drawing the app's name in that font, loaded from
 * the assets "Font/" folder, with the last tapped font highlighted. A tap in FontViewHolder
 * reports the name to the listener, stores it in fontItem and redraws every row. onBindViewHolder
 * then compares each row's name with fontItem, so the old highlight clears and the new one
 * appears.
 */
package com.daltalor.text3d.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltalor.text3d.R;

import java.util.ArrayList;

public class FontAdapder extends RecyclerView.Adapter<FontAdapder.FontViewHolder> {
    private Context context;
    private ArrayList<String> fontList;
    /**
     * The field has the same name as its interface type; inside the holder the call on this name
     * resolves to the field, because Java prefers a variable in scope over a type name.
     */
    private FontAdapterOnclickListener FontAdapterOnclickListener;
    /**
     * Name of the last tapped font; only the row click handler sets it, and onBindViewHolder
     * compares against it to pick each row's background.
     */
    private String fontItem;

    public FontAdapder(Context context, ArrayList<String> fontList, FontAdapterOnclickListener FontAdapterOnclickListener) {
        this.context = context;
        this.fontList = fontList;
        this.FontAdapterOnclickListener = FontAdapterOnclickListener;
        fontItem = "";
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        String str = fontList.get(position);

        // Both branches set a colour because holders are recycled; without the else, a reused
        // holder would keep the highlight of the row it showed before.
        if (str.equals(fontItem)) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#FFA000"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The asset path is the folder plus the list entry, so an entry "a.ttf" loads
        // "Font/a.ttf"; the typeface is created again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/" + str);
        // Bold is applied on top of the loaded face, and every row shows the same app-name text,
        // so rows differ only by font.
        holder.textView.setTypeface(typeface, Typeface.BOLD);
        holder.textView.setText(context.getString(R.string.app_name));
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    public interface FontAdapterOnclickListener {
        void FontAdapterOnclick(String str);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        FrameLayout frameLayout;

        public FontViewHolder(View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.boder_item_font);
            textView = itemView.findViewById(R.id.item_tv_font);

            // Only the text view takes taps, so a tap on the surrounding frame selects nothing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then fontItem is updated; notifyDataSetChanged
                    // rebinds every row so the previously selected row also loses its highlight.
                    FontAdapterOnclickListener.FontAdapterOnclick(fontList.get(getLayoutPosition()));
                    fontItem = fontList.get(getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
