/*
 * Serves as the main menu: four cards open the camera screen, the history screen, the about
 * screen, or the app's store page for feedback. onCreate first asks for storage access on API 23
 * and above through RequestPermisstion, then wires each card. The request is sent with code 1,
 * which is the only code onRequestPermissionsResult checks, and the result is only logged.
 * appExitDialog asks for confirmation before finishing the activity.
 */
package com.daltalor.text3d.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;

import com.daltalor.text3d.R;
import com.daltalor.text3d.RequestPermisstion;
import com.daltalor.text3d.ads.MyBaseMainActivity;

public class MenuActivity extends MyBaseMainActivity {
    CardView history;
    CardView start;
    CardView feedback;
    CardView about;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Runs before the cards are wired, so the permission prompt can appear while the menu
        // loads.
        permisstion();
        history=(CardView)findViewById(R.id.cv_history);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               HistoryActivity.start(MenuActivity.this);
            }
        });

        start=(CardView)findViewById(R.id.cv_camera);
        feedback=(CardView)findViewById(R.id.tv_feedback);
        about=(CardView)findViewById(R.id.tv_about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(MenuActivity.this);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is opened by an installed store app.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of this back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {

                    // When no app handles the market scheme, the same package page is opened in a
                    // browser over HTTP.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              MainActivity.start(MenuActivity.this);
            }
        });



    }

    /**
     * Runtime permissions apply only from API 23; below that nothing is requested.
     */
    private void permisstion() {
        RequestPermisstion permisstion =new RequestPermisstion(this);
        if(Build.VERSION.SDK_INT>=23)
        {
            permisstion.checkPermisstion();
            // kq is written last by the read-storage check, so it reflects only that permission.
            if(!RequestPermisstion.kq)
            {
                    permisstion.sendRequest(1);
                    Log.e("send request per", "ok: ");

            }
        }
    }

    /**
     * Yes finishes this activity; No just dismisses the dialog.
     */
    public void appExitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.exit2));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Only the first entry is checked, which is the write-storage permission because
            // sendRequest lists it first.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Log.e("check_permisstion", "ok: ");
            }
            else{
                Log.e("check_permisstion", "fail: ");
            }

        }
        // Still forwards every result, including other request codes, to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
