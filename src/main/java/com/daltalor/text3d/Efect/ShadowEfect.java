/*
 * Drives the text-shadow panel. The constructor finds its controls in the activity's layout, and
 * buttonClick and applyShadow must be called afterwards to install the listeners. With the switch
 * on, three seek bars each convert their raw progress and set the shadow's x offset, y offset and
 * blur radius on the CustomTextview. With it off, the shadow layer is cleared, the bars return to
 * neutral positions and their listeners are detached. A color button opens a picker dialog whose
 * confirmed choice is passed to the view as the shadow color.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ShadowEfect {
    Activity context;
    CustomTextview textView;
    private ImageButton x_bar_minusSize;
    DiscreteSeekBar x_seekBar;
    private ImageButton x_bar_plusSize;
    int color = 0x0;
    Button done,cancel;
    TextView x_text;
    DiscreteSeekBar y_seekBar;
    TextView y_text;
    private ImageButton radius_minusSize;
    DiscreteSeekBar radius_seekBar;
    private ImageButton radius_plusSize;
    TextView radiua_text;
    Switch enable;
    Button btnColorShadow;
    LinearLayout layshadowValue;
    private ImageButton y_bar_minusSize;
    private ImageButton y_bar_plusSize;
    public LinearLayout container_shadow;
    MainActivity main = new MainActivity();

    /**
     * These hold the last converted values sent to the view and change only in the seek bar
     * listeners. The radius default of 20 equals what the reset progress of 50 converts to.
     */
    float radius_bar = 20;
    float x_bar = 10;
    float y_bar = 10;


    /**
     * Every view is found by id in the activity's current content, so the shadow panel's layout
     * must already be set. An id that isn't there leaves its field null, and later listener setup
     * fails on it.
     */
    public ShadowEfect(Activity context, CustomTextview textView) {
        this.context = context;
        this.textView = textView;
        x_seekBar = (DiscreteSeekBar) context.findViewById(R.id.x_bar);
        y_seekBar = (DiscreteSeekBar) context.findViewById(R.id.y_bar);
        radius_seekBar = (DiscreteSeekBar) context.findViewById(R.id.radius_bar);
        x_text = (TextView) context.findViewById(R.id.x_axis);
        y_text = (TextView) context.findViewById(R.id.y_axis);
        radiua_text = (TextView) context.findViewById(R.id.radius);
        enable = (Switch) context.findViewById(R.id.shadowEnable);
        btnColorShadow = (Button) context.findViewById(R.id.btnColorShadow);
        layshadowValue = (LinearLayout) context.findViewById(R.id.layshadowValue);
        container_shadow = (LinearLayout) context.findViewById(R.id.container_shadow);

        done = (Button) context.findViewById(R.id.btnShadowYes);
        cancel = (Button) context.findViewById(R.id.btnShadowNo);
    }

    /**
     * Both buttons close the panel and restore the main property views. Cancel also unchecks the
     * switch, which runs the switch-off branch once applyShadow has installed its listener.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_shadow.setVisibility(View.GONE);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_shadow.setVisibility(View.GONE);
                enable.setChecked(false);

            }
        });
    }

    public void applyShadow() {


        // The listeners are installed on each switch-on and removed on switch-off, so the bars
        // affect the view only while the shadow is enabled.
        enable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textView.setShadow_Enable(isChecked);
                if (isChecked) {
                    layshadowValue.setVisibility(View.VISIBLE);
                    // The identity transformer makes the bubble show the raw progress, not the
                    // offset sent to the view.
                    x_seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    x_seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                            // Progress 100 is the centre, so the offset is progress minus 100: 130
                            // gives 30 and 60 gives -40. Because x_bar is a float, the label reads
                            // 30.0.
                            if (i == 100) {
                                x_bar = 0;
                            } else {
                                x_bar = i - 100;
                            }
                            x_text.setText(context.getString(R.string.shadowx)+x_bar);
                            textView.setX(x_bar);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                    y_seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    y_seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                            // Same centring as the x bar, applied to the vertical offset.
                            if (i == 100) {
                                y_bar = 0;
                            } else {
                                y_bar = i - 100;
                            }
                            y_text.setText(context.getString(R.string.shadowy)+y_bar);
                            textView.setY(y_bar);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                    radius_seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    radius_seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                            // The radius is progress divided by 2.5, with a floor of 1 for
                            // progress 0 to 2. So 1 gives 1, 3 gives 1.2, 50 gives 20 and 100
                            // gives 40. The label shows the raw progress as a percentage.
                            if (i <= 2.5) {
                                radius_bar = 1;
                            } else {
                                radius_bar = i / 2.5f;
                            }
                            radiua_text.setText(context.getString(R.string.radius)+i+"%");
                            textView.setRadius(radius_bar);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });


                } else {
                    layshadowValue.setVisibility(View.GONE);
                    // A radius of 0 makes TextView.setShadowLayer remove the shadow.
                    textView.setShadowLayer(0, 0, 0, 0);
                    // The bars go back to their neutral positions before the listeners are
                    // removed, which is offset 0 on both axes and radius 20. The next switch-on
                    // therefore starts from there.
                    x_seekBar.setProgress(100);
                    y_seekBar.setProgress(100);
                    radius_seekBar.setProgress(50);
                    textView.setShadowLayer(Color.BLACK);
                    // With the listeners gone, moving the bars while the switch is off changes
                    // neither the labels nor the view.
                    x_seekBar.setOnProgressChangeListener(null);
                    y_seekBar.setOnProgressChangeListener(null);
                    radius_seekBar.setOnProgressChangeListener(null);


                }
            }
        });
        // The color button is wired here whatever the switch state, so the picker can be opened
        // while the shadow is off.
        btnColorShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog();
            }
        });

    }
    /**
     * Builds and shows a flower-wheel picker with density 12. Only the positive button applies a
     * color, passing it to the view's one-argument setShadowLayer; live selection in the wheel
     * does nothing, and the negative button just dismisses.
     */
    private void ColorPickerDialog(){
        ColorPickerDialogBuilder
                .with(context)
                .setTitle(context.getString(R.string.choseColor))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton(context.getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        textView.setShadowLayer(selectedColor);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();

    }

}
