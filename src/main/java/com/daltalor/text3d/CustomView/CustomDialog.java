/*
 * Static helpers for a one-button message box and a shared spinner progress dialog. Each
 * showdialog call builds a new AlertDialog. createProgressDialoge replaces the single static
 * ProgressDialog, and the null checks make showProgress and dissmisProgress do nothing until it
 * has run once. After that they act on the most recently created dialog.
 */
package com.daltalor.text3d.CustomView;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialog {
    private static AlertDialog.Builder defaultDialog;
    private static ProgressDialog progressDialog;


    public static void showdialog(Context context, String message) {
        defaultDialog = new AlertDialog.Builder(context);
        defaultDialog.setMessage(message);
        // The empty handler still closes the dialog, because an AlertDialog button dismisses it by
        // default.
        defaultDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Any exception from show() is swallowed, so the caller continues with no message shown.
        try {
            defaultDialog.show();
        } catch (Exception ex) {

        }
    }

    public static ProgressDialog createProgressDialoge(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key won't close it; only dismiss does, usually through
        // dissmisProgress.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static void dissmisProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
