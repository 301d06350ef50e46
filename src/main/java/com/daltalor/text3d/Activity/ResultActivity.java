/*
 * Shows a saved picture. start puts the file path into an intent extra, and onCreate reads that
 * same extra back and decodes the file into the image view, so both methods must use the same key.
 */
package com.daltalor.text3d.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.daltalor.text3d.PhotexConstant;
import com.daltalor.text3d.R;

/**
 * Shows the picture that the editor has just saved.
 */
public class ResultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ImageView imgResult = (ImageView) findViewById(R.id.img_result);
        // If the file cannot be decoded, decodeFile gives null and the view shows no picture.
        imgResult.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(PhotexConstant.EXTRA_IMAGE_PATH)));
    }

    /**
     * Takes any context; the editor calls it after writing the picture, passing that picture's
     * path.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(PhotexConstant.EXTRA_IMAGE_PATH, path);
        context.startActivity(intent);
    }
}
