package com.daltalor.text3d.ads;

/**
 * Stand-in for the full-screen ad step: no ad network is built here, so it shows no ad and runs
 * the action at once.
 */
public class MyAdmobController {

    public static void showAdsFullBeforeDoAction(Idelegate delegate) {
        delegate.callBack(null, 0);
    }
}
