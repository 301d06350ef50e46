/*
 * Drives the reflection panel. The constructor finds its controls in the activity's layout, and
 * buttonClick and ApplyReflection install the button and switch listeners. With the switch on, a
 * seek bar's position offset by 100 is written to the view's reflectxy field and the view is
 * redrawn. With it off, the seek bar is only hidden, and the view's state is left to
 * setReflectionEnable. adjustAlpha is a standalone color helper.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ReflectionEfect {
    Activity context;
    public LinearLayout container_reflection;
    CustomTextview textview;
    TextView reflectionvalue;
    DiscreteSeekBar reflectionseekbar;
    Switch EnableReflection;
    LinearLayout layReflectionValue;
    ImageButton minusreflection,plusreflection;
    Button done,cancel;

    public ReflectionEfect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;
        reflectionvalue = (TextView) context.findViewById(R.id.reflectionvalue);
        reflectionseekbar = (DiscreteSeekBar) context.findViewById(R.id.reflectionseekBar);
        EnableReflection = (Switch) context.findViewById(R.id.reflectionEnable);
        layReflectionValue = (LinearLayout) context.findViewById(R.id.layReflectionValue);
        container_reflection = (LinearLayout) context.findViewById(R.id.container_reflection);
        done = (Button) context.findViewById(R.id.btnReflectionYes);
        cancel = (Button) context.findViewById(R.id.btnReflectionNo);

    }
    /**
     * Cancel differs from done only by unchecking the switch, which runs the switch-off branch
     * once ApplyReflection has installed its listener.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_reflection.setVisibility(View.GONE);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_reflection.setVisibility(View.GONE);
                EnableReflection.setChecked(false);

            }
        });
    }

    public void ApplyReflection() {

        EnableReflection.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The enabled state reaches the view before the branch, so both directions update
                // it, though the off branch changes nothing else on the view.
                textview.setReflectionEnable(isChecked);
                if (isChecked) {
                    layReflectionValue.setVisibility(View.VISIBLE);

                    reflectionseekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    reflectionseekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                            // Progress 100 is the neutral point: 150 gives 50 and 40 gives -60,
                            // for both the label and reflectxy. Invalidate is needed because the
                            // field is set directly.
                            reflectionvalue.setText(context.getString(R.string.REFLECTION)+(i-100));
                            textview.reflectxy = i-100;
                            textview.invalidate();

                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });
                } else {
                    layReflectionValue.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Scales only the alpha channel, rounding to the nearest integer, and keeps red, green and
     * blue. For example, alpha 200 with factor 0.5 gives 100. Factors from 0 to 1 keep alpha
     * within 0 to 255.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

}
