/*
 * Lists the images saved in the "3D Text" folder on external storage as a two-column grid, opens
 * one in an image viewer on tap, and deletes one after confirmation on long press. onCreate must
 * run initUi before setRecycleview, because setRecycleview fills the filenames list and needs the
 * RecyclerView created there. It must also run initDiaLogDelete before any long press, since
 * onItemLongClick reuses that one shared dialog builder. Item clicks arrive from HistoryAdapter
 * through the onItemListener callbacks.
 */
package com.daltalor.text3d.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltalor.text3d.Adapter.HistoryAdapter;
import com.daltalor.text3d.CustomView.CustomDialog;
import com.daltalor.text3d.R;
import com.daltalor.text3d.ads.Idelegate;
import com.daltalor.text3d.ads.MyAdmobController;
import com.daltalor.text3d.ads.MyBaseActivityWithAds;

import java.io.File;
import java.util.ArrayList;

public class HistoryActivity extends MyBaseActivityWithAds implements HistoryAdapter.onItemListener {
    RecyclerView recyclerView;
    TextView textView;

    HistoryAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Base names without extension, shared with the adapter, so positions here match grid
     * positions.
     */
    private ArrayList<String> filenames;
    AlertDialog.Builder defaultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initUi();
        initDiaLogDelete();
        setRecycleview();




    }

    /**
     * Reads the folder once, so files added later only appear when the activity is recreated.
     */
    private void setRecycleview() {
        String path = Environment.getExternalStorageDirectory() + "" + "/3D Text";
        File directory = new File(path);
        // listFiles returns null when the folder does not exist or cannot be read, and the list
        // then stays empty.
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Cuts the name at its last dot, so "photo.jpg" becomes "photo".
                String fileName = files[i].getName().substring(0, files[i].getName().lastIndexOf('.'));
                filenames.add(fileName);

            }
        }
        adapter =new HistoryAdapter(HistoryActivity.this,this,filenames);
        layoutManager=new GridLayoutManager(HistoryActivity.this,2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no saved images the grid is hidden; INVISIBLE keeps its layout space.
        if(filenames.size()!=0)
        {
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.INVISIBLE);
        }

    }

    private void initUi() {
       filenames=new ArrayList<>();
        recyclerView=(RecyclerView)findViewById(R.id.rv_history);
    }


    /**
     * The click gives only the base name, so the path is rebuilt by adding ".jpg".
     */
    @Override
    public void onItemClick(String s, int position) {
        Uri i=Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/3D Text/"+s+".jpg"));
        try {
            // From API 24 the request goes through a chooser titled "View"; below that the intent
            // is started directly.
            if(Build.VERSION.SDK_INT>=24)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(i, "image/*");
                startActivity(Intent.createChooser(intent, "View"));


            }
            else
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(i, "image/*");
                startActivity(intent);

            }

        }
        catch (Exception e)
        {
            CustomDialog.showdialog(HistoryActivity.this,getString(R.string.erro));
        }

    }

    /**
     * Each long press replaces the shared builder's listeners, so the captured name and position
     * are always those of the latest pressed item.
     */
    @Override
    public void onItemLongClick(final String s, final int position) {
        // The "yes" label sits in the negative-button slot and carries the delete action.
        defaultDialog.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file=new File(Environment.getExternalStorageDirectory()+"/3D Text/"+s+".jpg");
                        if(file.exists() && file.delete())
                        {
                            // The grid is updated only when the file existed and was deleted.
                            adapter.removeImage(position);


                        }
                        else
                        {
                            CustomDialog.showdialog(HistoryActivity.this,getString(R.string.erro));
                        }



                    }
                });
        // "No" only closes the dialog, which is the only way out because the dialog is not
        // cancelable.
        defaultDialog.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        defaultDialog.show();







    }
    /**
     * Shows a full-screen ad first and opens the history screen in the ad callback, whose object
     * and state are ignored.
     */
    public static void start(final Context context)
    {
        MyAdmobController.showAdsFullBeforeDoAction(new Idelegate() {
            @Override
            public void callBack(Object object, int state) {
                Intent intent = new Intent(context,HistoryActivity.class);
                context.startActivity(intent);
            }
        });

    }
    /**
     * Builds the shared title, message and non-cancelable setting once; the buttons are added per
     * long press.
     */
    private void initDiaLogDelete()
    {
        defaultDialog = new AlertDialog.Builder(this);
        defaultDialog.setTitle(getString(R.string.deleteImage));
        defaultDialog.setMessage(getString(R.string.delete2));
        defaultDialog.setCancelable(false);
    }


}
