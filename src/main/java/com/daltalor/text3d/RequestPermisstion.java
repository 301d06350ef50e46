/*
 * Checks and requests read and write access to external storage for one activity. The check
 * methods return the result and also store it in the static kq flag, so whichever check ran last
 * decides kq. sendRequest asks for both permissions in one system prompt, and the answer goes to
 * the activity's onRequestPermissionsResult under the given code.
 */
package com.daltalor.text3d;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class RequestPermisstion {
    Activity activity;
    Context mContext;
    /**
     * A static field, so every instance shares it and it keeps its value between checks.
     */
    public static boolean kq;

    public RequestPermisstion(Activity activity){
        this.activity=activity;
        mContext=activity;
    }

    public boolean checkPermissionForReadExStorage() {
        int result = ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE);
        if(result == PackageManager.PERMISSION_GRANTED) {
            kq=true;
            return true;
        } else {
            kq= false;
            return false;
        }
    }
    public boolean checkPermissionForWriteExStorage() {
        int result = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(result == PackageManager.PERMISSION_GRANTED) {
            kq=true;
            return true;
        } else {
            kq= false;
            return false;
        }
    }
    /**
     * Write is checked before read, so kq ends up holding the read result.
     */
    public void checkPermisstion()
    {
        checkPermissionForWriteExStorage();
        checkPermissionForReadExStorage();
    }
    /**
     * Asks for write first and read second, which fixes their order in grantResults.
     */
    public void sendRequest(int resquest_code)
    {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, resquest_code);
    }
}
