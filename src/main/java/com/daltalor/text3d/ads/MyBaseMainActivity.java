package com.daltalor.text3d.ads;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the base of the menu screen and its ads: no ad network is built here, so it shows
 * no ad.
 */
public class MyBaseMainActivity extends AppCompatActivity {
}
