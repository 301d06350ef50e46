/*
 * Offers a dialog for choosing a font from a list of names shown in a three-column grid. Tapping a
 * grid item only records its name through FontAdapterOnclick. The caller's selectFontListener
 * receives that name only when OK is pressed, and Cancel closes the dialog without a callback. The
 * dialog is built once in the constructor, so show can be called again and keeps the last choice.
 */
package com.daltalor.text3d;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalor.text3d.Adapter.FontAdapder;

import java.util.ArrayList;

public class SelectFont implements FontAdapder.FontAdapterOnclickListener {
    Context context;
    RecyclerView rv_font;
    View view;
    MaterialDialog materialDialog;
    /**
     * Stays null until an item is tapped, and keeps the last tapped name.
     */
    String typeFaceName;
    ArrayList<String> fontList;
    FontAdapder fontAdapder;
    selectFontListener selectFontListener;
    public SelectFont(Context context,ArrayList<String> fontList,selectFontListener listener)
    {
        this.context=context;
        this.fontList=fontList;
        this.selectFontListener=listener;
        init();
    }

    private void init() {
        // Inflated without a parent because MaterialDialog attaches it through customView, which
        // is also told to wrap it in a scroll view.
        view= LayoutInflater.from(context).inflate(R.layout.layout_font,null);
        rv_font=(RecyclerView)view.findViewById(R.id.rv_font);
        materialDialog=new MaterialDialog.Builder(context)
                .customView(view,true)
                .positiveText(context.getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Gives null when OK is pressed before any font is tapped.
                        selectFontListener.onFontSelected(typeFaceName);
                    }
                })
                .negativeText(context.getString(R.string.cancel))
                .build();
        rv_font.setLayoutManager(new GridLayoutManager(context,3));
        fontAdapder =new FontAdapder(context,fontList,this);
        rv_font.setAdapter(fontAdapder);
    }
    public void show()
    {
        materialDialog.show();
    }

    /**
     * Called by the adapter for each tap and overwrites any earlier choice.
     */
    @Override
    public void FontAdapterOnclick(String str) {
        typeFaceName=str;
    }

    public interface selectFontListener{
        public void onFontSelected(String fontName);
    }
}
