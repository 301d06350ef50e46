/*
 * Binds the 3D-effect panel of the activity's layout to a CustomTextview: the constructor looks up
 * the switch, seek bars, labels and buttons once, buttonClick wires the done and cancel buttons,
 * and applyingThreeDEffect installs the switch listener that drives everything else. Turning the
 * switch on shows the value panel, unchecks the long-shadow switch when the static 3D flag is set,
 * and attaches listeners that push depth, x/y/z rotation and darkening to the textview while
 * updating their labels. Turning it off re-checks the long-shadow switch if its static flag is
 * set, and resets the textview and bars to their defaults. Both wiring methods must be called
 * after construction for the panel to react.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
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

public class ThreeDEfect {
    Activity context;
    CustomTextview textview;
    /**
     * A new instance is built on every switch change, always from the same activity and textview,
     * and is used here only to reach its long-shadow switch.
     */
    LongshadowEfect longshadowEfect;
    DiscreteSeekBar size, x_rotation, y_rotation, z_rotation;
    TextView depth, x, y, z,darken;
    Switch threedEnable;
    DiscreteSeekBar darkenBar;
    LinearLayout layThreeDValue;
    /**
     * Public so outside code can show the panel; done and cancel hide it again.
     */
    public LinearLayout container_threed;
    Button done, cancel;
    private ImageButton plusSize;
    private ImageButton minusSize;
    private ImageButton x_rotation_plus;
    private ImageButton x_rotation_minus;
    private ImageButton y_rotation_plus;
    private ImageButton y_rotation_minus;
    private ImageButton z_rotation_plus;
    private ImageButton z_rotation_minus;
    private ImageButton darken_plus;
    private ImageButton darken_minus;
    TextView TextView;

    /**
     * Maps a darkening fraction to bar progress by multiplying by 100 and truncating toward zero,
     * the inverse of the darkening listener below, so 0.5 gives 50. It needs the constructor to
     * have run, because darkenBar is only assigned there.
     */
    public void setDarkening(float darkening) {
        darkenBar.setProgress((int)(darkening*100));
    }

    /**
     * Every view is looked up in the activity's current content, so the activity must already have
     * its layout set; an id that is not in that layout leaves its field null.
     */
    public ThreeDEfect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;

        size = (DiscreteSeekBar) context.findViewById(R.id.size);
        x_rotation = (DiscreteSeekBar) context.findViewById(R.id.x_rotationBar);
        y_rotation = (DiscreteSeekBar) context.findViewById(R.id.y_rotationBar);
        z_rotation = (DiscreteSeekBar) context.findViewById(R.id.z_rotationBar);
        depth = (TextView) context.findViewById(R.id.depth);
        x = (TextView) context.findViewById(R.id.x_rotatoin);
        y = (TextView) context.findViewById(R.id.y_rotatoin);
        z = (TextView) context.findViewById(R.id.z_rotatoin);
        threedEnable = (Switch) context.findViewById(R.id.threeDEnable);
        darken = (TextView)context.findViewById(R.id.darkens);
        darkenBar = (DiscreteSeekBar) context.findViewById(R.id.darkenbar);
        layThreeDValue = (LinearLayout)context.findViewById(R.id.layThreeDValue);
        container_threed = (LinearLayout) context.findViewById(R.id.container_threed);
        done = (Button) context.findViewById(R.id.btnThreeDYes);
        cancel = (Button) context.findViewById(R.id.btnThreeDNo);


    }

    /**
     * Done only closes the panel and brings back the text-property scroll view and bottom bar of
     * the MainActivity instance, keeping whatever effect values were set.
     */
    public void buttonClick() {
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_threed.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_threed.setVisibility(View.GONE);
                // Unchecking fires the switch listener from applyingThreeDEffect when that
                // listener is installed and the switch was on, which runs the off branch and
                // resets every value; if the switch is already off, no callback runs.
                threedEnable.setChecked(false);
            }
        });
    }

    /**
     * Listeners are registered only here, so the bars do nothing until this has been called and
     * the switch has been turned on at least once.
     */
    public void applyingThreeDEffect(){
        threedEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The textview receives the new state first, for both on and off, before either
                // branch runs.
                textview.setThreeDEffect(isChecked);
                if(isChecked)
                {
                    layThreeDValue.setVisibility(View.VISIBLE);
                    longshadowEfect = new LongshadowEfect(context,textview);
                    if(CustomTextview.threeDenable)
                    {
                        // The long-shadow listener is removed before unchecking, so only the
                        // switch state changes and its own handler does not run.
                        longshadowEfect.EnableLongShadow.setOnCheckedChangeListener(null);
                        longshadowEfect.EnableLongShadow.setChecked(false);
                    }

                    // Each time the switch turns on, new transformer and listener objects replace
                    // the previous ones on every bar; the identity transformer shows the raw
                    // progress in the bar's bubble.
                    size.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    size.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // The label shows the raw progress as the depth, and the same value
                            // goes to the textview.
                            depth.setText(context.getString(R.string.death)+value);
                            textview.size_OfTreeDEffect(value);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });

                    x_rotation.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    x_rotation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // progress 80 is the zero rotation
                            int count = 0;
                            // Rotation is the progress offset by 80, so progress 95 gives 15° and
                            // progress 50 gives -30°.
                            if (value != 80) {
                                count = value - 80;

                            } else
                                count = 0;

                            textview.x_rotateText(count);
                            x.setText(context.getString(R.string.rotatex) + count + "°");


                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });

                    y_rotation.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    y_rotation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            int count = 0;
                            // Same offset of 80 as x: progress 80 means no y rotation, and 110
                            // gives 30°.
                            if(value!=80) count = value-80;
                            else count = 0;

                            textview.y_rotateText(count);
                            y.setText(context.getString(R.string.rotatey)+count+"°");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });

                    z_rotation.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    z_rotation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            int count = 0;
                            // Same offset of 80 for z: progress 20 gives -60°.
                            if(value!=80) count = value-80;
                            else count = 0;

                            textview.z_rotateText(count);
                            z.setText(context.getString(R.string.rotatez)+count+"°");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });

                    darkenBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    darkenBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Progress is read as a percentage and turned into a fraction, so 70
                            // becomes 0.7 and the label reads 70%.
                            textview.setDarkening(value/100f);
                            darken.setText(context.getString(R.string.darkening)+value+"%");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                }
                else
                {
                    layThreeDValue.setVisibility(View.GONE);
                    // A fresh instance again, used here to check the long-shadow switch if its
                    // static flag is set.
                    longshadowEfect = new LongshadowEfect(context,textview);
                    if(CustomTextview.LongShadowEnable)
                    {
                        longshadowEfect.EnableLongShadow.setChecked(true);
                    }
                    // Clearing threeDobject and invalidating makes the view redraw without the 3D
                    // effect before the defaults below are written.
                    textview.threeDobject = false;
                    textview.invalidate();

                    // reset to default values
                    textview.size_OfTreeDEffect(60);
                    // Each default goes to the textview directly and to its bar: depth 60, every
                    // rotation 0 (bar progress 80), and darkening 0.7 (progress 70). Setting the
                    // textview directly does not depend on any bar listener being called.
                    size.setProgress(60);
                    textview.x_rotateText(0);
                    x_rotation.setProgress(80);
                    textview.y_rotateText(0);
                    y_rotation.setProgress(80);
                    textview.z_rotateText(0);
                    z_rotation.setProgress(80);

                    textview.setDarkening(.7f);
                    darkenBar.setProgress(70);
                }
            }
        });

    }
}
