/*
 * Drives the long-shadow panel. The constructor finds its controls in the activity's layout, and
 * buttonClick and ApplyEffect must be called afterwards, because nothing reacts until they install
 * the listeners. Turning the switch on shows the value controls and unchecks the 3D switch through
 * a ThreeDEfect built over the same view. It also installs listeners that push the shadow length,
 * and a step direction derived from an angle, into the CustomTextview. Turning it off hides the
 * controls, rechecks the 3D switch when its static flag is set, and clears the view's
 * longshadowobject flag. Done and cancel close the panel and bring back the main property views.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class LongshadowEfect {
    Activity context;
    public LinearLayout container_longshadow;
    CustomTextview textview;
    TextView shadowLengthText, angleText;
    DiscreteSeekBar shadowLengthBar,OpacityValueBar;
    CircularSeekBar circularSeekBar;
    Switch EnableLongShadow;
    LinearLayout layLongShadowValue;
    /**
     * Replaced with a new ThreeDEfect on every switch change; only its threedEnable switch is used
     * here.
     */
    ThreeDEfect threeDHandler;
    Button done,cancel;

    /**
     * Every view is found by id in the activity's current content, so the panel's layout must
     * already be set. An id that isn't there leaves its field null, and the later listener setup
     * fails on it.
     */
    public LongshadowEfect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;
        shadowLengthText = (TextView) context.findViewById(R.id.lengthtext);
        shadowLengthBar = (DiscreteSeekBar) context.findViewById(R.id.shadow_lengthBar);
        angleText = (TextView) context.findViewById(R.id.angleText);
        circularSeekBar = (CircularSeekBar) context.findViewById(R.id.circularSeekBar2);
        EnableLongShadow = (Switch) context.findViewById(R.id.longshadowEnable);
        layLongShadowValue = (LinearLayout) context.findViewById(R.id.layLongShadowValue);
        container_longshadow = (LinearLayout) context.findViewById(R.id.container_longshadow);
        done = (Button) context.findViewById(R.id.btnLongShadowYes);
        cancel = (Button) context.findViewById(R.id.btnLongShadowNo);
    }
    /**
     * Done only closes the panel and keeps the effect. Cancel also unchecks the switch, which runs
     * the switch-off branch once ApplyEffect has installed its listener and the switch was on.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_longshadow.setVisibility(View.GONE);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_longshadow.setVisibility(View.GONE);
                EnableLongShadow.setChecked(false);

            }
        });
    }

    public void ApplyEffect() {


        // The seek bar listeners are set only in the switch-on branch, so each switch-on replaces
        // them rather than adding more.
        EnableLongShadow.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textview.setLongShadowEnable(isChecked);
                if (isChecked) {
                    layLongShadowValue.setVisibility(View.VISIBLE);
                    threeDHandler = new ThreeDEfect(context,textview);
                    // Detaching the 3D switch's listener before unchecking it keeps that switch's
                    // own handler from running, so only its checked state changes here.
                    if(textview.LongShadowEnable){
                        threeDHandler.threedEnable.setOnCheckedChangeListener(null);
                        threeDHandler.threedEnable.setChecked(false);
                    }


                    // The identity transformer makes the seek bar's bubble show the raw progress,
                    // the same number as the label.
                    shadowLengthBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    shadowLengthBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;
                        @Override
                        public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                            shadowLengthText.setText(context.getString(R.string.shadowleng)+i);
                            // The label keeps the raw progress, while the view gets it scaled by
                            // 2.55 and truncated: 50 becomes 127 and 100 becomes 255.
                            textview.setShadow_length((int) (i*2.55f));

                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });

                    circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                            angleText.setText(context.getString(R.string.shadowang)+progress+"°");
                            // Eight 45-degree sectors centred on multiples of 45 choose the
                            // direction. 23-67 gives (-1,-1), 68-112 gives (0,-1), 113-157 gives
                            // (1,-1), 158-202 gives (1,0), 203-247 gives (1,1), 248-292 gives
                            // (0,1) and 293-337 gives (-1,1). Every integer from 23 to 337 falls
                            // in one of them; for example, 90 sets x 0 and y -1.
                            if (progress<=337 && progress>=23) {
                                if (progress>22 && progress<68) {
                                    textview.x_direction = -1;
                                    textview.y_direction = -1;
                                }else if(progress>67 && progress<113){
                                    textview.x_direction = 0;
                                    textview.y_direction = -1;
                                }else if(progress>112 && progress<158){
                                    textview.x_direction = 1;
                                    textview.y_direction = -1;
                                }else if(progress>157 && progress<203){
                                    textview.x_direction = 1;
                                    textview.y_direction = 0;
                                }else if(progress>202 && progress<248){
                                    textview.x_direction = 1;
                                    textview.y_direction = 1;
                                }else if(progress>247 && progress<293){
                                    textview.x_direction = 0;
                                    textview.y_direction = 1;
                                }else if(progress>292 && progress<338){
                                    textview.x_direction = -1;
                                    textview.y_direction = 1;
                                }
                            }else{
                                // Progress below 23 or above 337 is the sector around 0 degrees,
                                // which steps along negative x only.
                                textview.x_direction = -1;
                                textview.y_direction = 0;
                            }
                            // The direction fields are written directly, so this call is what
                            // redraws the view with them.
                            textview.invalidate();
                        }

                        @Override
                        public void onStartTrackingTouch(CircularSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(CircularSeekBar seekBar) {

                        }
                    });
                } else {
                    layLongShadowValue.setVisibility(View.GONE);
                    threeDHandler = new ThreeDEfect(context,textview);
                    // The 3D switch is checked again only while the static threeDenable flag on
                    // CustomTextview is set.
                    if(CustomTextview.threeDenable){
                        threeDHandler.threedEnable.setChecked(true);
                    }
                    textview.longshadowobject=false;
                    textview.invalidate();
                }

            }
        });
    }



}
