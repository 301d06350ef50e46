/*
 * Shows the static about screen from the layout_about layout, and start launches it from any
 * caller's context.
 */
package com.daltalor.text3d.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltalor.text3d.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
    }
    public static void start(Context context)
    {
        Intent intent =new Intent(context,AboutActivity.class);
        context.startActivity(intent);

    }
}
