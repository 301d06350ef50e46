package com.daltalor.text3d.ads;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the base of the screens that carry a banner ad: no ad network is built here, so
 * the banner step shows nothing.
 */
public class MyBaseActivityWithAds extends AppCompatActivity {
    /**
     * Whether the screen asks for a banner; subclasses set it before setContentView.
     */
    protected boolean isHienThiQcBanner = true;
}
