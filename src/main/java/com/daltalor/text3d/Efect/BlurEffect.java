/*
 * Drives the blur panel for a CustomTextview. The constructor looks up the panel's views in the
 * activity layout, buttonClick wires the confirm and cancel buttons, and applyEffect wires the
 * enable switch. Turning the switch on attaches listeners to the style radio group and the radius
 * slider. Each of those listeners rebuilds a BlurMaskFilter from the shared type and
 * blurradiusvalue fields and hands it to the text view. Turning the switch off detaches them and
 * clears the filter, and blur and emboss are kept exclusive through each other's switches and the
 * view's Blur_Enable and Emboss_Enable flags.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.BlurMaskFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BlurEffect {

    RadioGroup blurType;
    TextView blurvalue;
    DiscreteSeekBar radius;
    Switch blurEnable;
    CustomTextview textview;
    LinearLayout layBlurValue;
    /**
     * Last radius taken from the slider, kept between callbacks so that a style change reuses it.
     */
    int blurradiusvalue = 10;
    /**
     * Last chosen blur style, reused when only the radius changes.
     */
    BlurMaskFilter.Blur type = BlurMaskFilter.Blur.NORMAL;
    Activity context;
    EmbossEfect emossHandler;
    Button done, cancel;
    public LinearLayout container_blur;

    public BlurEffect(Activity context, CustomTextview customTextview){
        this.context = context;
        this.textview = customTextview;
        blurType = (RadioGroup) context.findViewById(R.id.blurtype);
        blurvalue = (TextView) context.findViewById(R.id.blurvalue);
        radius = (DiscreteSeekBar) context.findViewById(R.id.blurradiusvalue);
        blurEnable = (Switch) context.findViewById(R.id.blurEnable);
        layBlurValue = (LinearLayout) context.findViewById(R.id.layBlurValue);
        container_blur = (LinearLayout) context.findViewById(R.id.container_blur);
        done = (Button) context.findViewById(R.id.btnBlurYes);
        cancel = (Button) context.findViewById(R.id.btnBlurNo);

    }

    /**
     * Both buttons bring back the property scroll view and the bottom bar and hide the blur panel.
     * Cancel also unchecks the enable switch, which runs that switch's off branch once applyEffect
     * has attached the listener.
     */
    public void buttonClick(){

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_blur.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_blur.setVisibility(View.GONE);
                blurEnable.setChecked(false);
            }
        });

    }


    /**
     * Attaches only the switch listener; nothing is drawn until the switch changes state.
     */
    public void applyEffect(){

        blurEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textview.Blur_Enable = isChecked;
                if (isChecked){


                    layBlurValue.setVisibility(View.VISIBLE);

                    // A fresh handler is built just to reach the emboss switch view, which
                    // EmbossEfect looks up from the same activity.
                    emossHandler = new EmbossEfect(context, textview);

                    if (textview.Emboss_Enable){
                        // The emboss listener is removed before unchecking so that the emboss
                        // switch's off handling does not run as a side effect of turning blur on.
                        emossHandler.Enable.setOnCheckedChangeListener(null);
                        emossHandler.Enable.setChecked(false);
                    }

                    blurType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            // Stores the chosen style and redraws with the current radius. An id
                            // other than the three styles leaves everything unchanged.
                            switch (i) {
                                case R.id.normal:
                                    type = BlurMaskFilter.Blur.NORMAL;
                                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                                    break;

                                case R.id.inner:
                                    type = BlurMaskFilter.Blur.INNER;
                                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                                    break;
                                case R.id.outer:
                                    type = BlurMaskFilter.Blur.OUTER;
                                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                                    break;
                            }
                        }
                    });

                    // Identity transform, so the slider's indicator shows the raw progress value.
                    radius.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int i) {
                            return i;
                        }

                    });
                    radius.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width, height;
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            blurvalue .setText(context.getString(R.string.radius)+value+"%");
                            // A slider value of 0 is raised to 1 so the filter radius stays above
                            // zero: 0 becomes 1 and 25 stays 25.
                            if (value==0)
                                blurradiusvalue = 1;
                            else
                                blurradiusvalue = value;
                            applyBlurMaskFilter(textview,type,blurradiusvalue);
                            textview.invalidate();
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                        }
                    });

                    // Applies the blur at once with the stored style and radius, so enabling shows
                    // a result before any control moves.
                    applyBlurMaskFilter(textview,type,blurradiusvalue);
                    textview.invalidate();
                }
                else {

                    layBlurValue.setVisibility(View.GONE);

                    // Again built only to reach the shared emboss switch view.
                    emossHandler = new EmbossEfect(context, textview);

                    textview.setBLurFilter(null);
                    textview.BlurObject = false;

                    // Because blur and emboss are exclusive, turning blur off checks emboss again
                    // when its flag is still set. This fires the emboss switch listener if one is
                    // attached.
                    if (textview.Emboss_Enable){
                        emossHandler.Enable.setChecked(true);
                    }
                    // Listeners are detached so that later radio or slider changes don't reapply
                    // blur while it is off.
                    blurType.setOnCheckedChangeListener(null);

                    radius.setOnProgressChangeListener(null);
                    textview .getPaint().setMaskFilter( null );
                    textview.invalidate();

                }
            }
        });


    }

    /**
     * Scales the blur with the text size as textSize / 100 * value, so 60 px text at value 10 gets
     * a 6 px blur. The view is switched to a software layer because mask filters need software
     * rendering on many Android versions. mTv supplies the size and the layer, while the filter is
     * stored on the textview field.
     */
    protected void applyBlurMaskFilter(CustomTextview mTv, BlurMaskFilter.Blur style, int radiusInDp){
        BlurMaskFilter mBlur = new BlurMaskFilter(mTv.getTextSize()/100f*radiusInDp, style);
        mTv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        textview.setBLurFilter(mBlur);
    }



}
