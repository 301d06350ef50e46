/*
 * Drives the emboss panel for a CustomTextview. The constructor looks up the sliders, the circular
 * angle bar, the switches and the step buttons in the activity layout; buttonClick wires confirm
 * and cancel, and applyEmboss wires the step buttons and the main Enable switch. Turning Enable on
 * calls EmbossDeboss, which attaches listeners that each update one shared light field and rebuild
 * an EmbossMaskFilter from all of them. A sign in that call flips the light's x direction between
 * emboss and deboss. Turning Enable off clears the filter and detaches the listeners, and blur and
 * emboss are kept exclusive through each other's switches and the view's flags.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.EmbossMaskFilter;
import android.os.Build;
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
import com.daltalor.text3d.util.ViewUtil;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class EmbossEfect {

    TextView  circularBar;
    DiscreteSeekBar ambientBar;
    TextView ambient;
    DiscreteSeekBar specularBar;
    TextView specular;
    DiscreteSeekBar blurRadiusBar;
    TextView blurradius;
    CircularSeekBar circularSeekBar;
    TextView intensityview;
    DiscreteSeekBar intensitybar;

    /**
     * enableEmboss chooses between emboss and deboss, while Enable turns the whole effect on and
     * off.
     */
    Switch enableEmboss, Enable;
    /**
     * Ambient light level passed to the filter, set from the ambient slider as value / 100.
     */
    float ambiency = 0.5f;
    /**
     * Blur radius of the emboss, set from the blur slider as value / 10.
     */
    float blurcorner = 5;
    /**
     * Specular highlight strength, set from the specular slider as value / 10.
     */
    float speclarlight = 5;
    /**
     * Light direction components: x and y come from the angle bar as cos and sin, and z comes from
     * the intensity slider. The starting direction {1, 0, 0} therefore points along x until the
     * angle bar moves.
     */
    float x_axis = 1;
    float y_axis = 0;
    float z_axis = 0;
    Activity context;
    CustomTextview textview;
    BlurEffect blurEffect;
    LinearLayout layEmbossValue;
    public LinearLayout container_emboss;
    Button done, cancel;

    private ImageButton minus_ambient, plus_ambient;
    private ImageButton minus_specular, plus_specular;
    private ImageButton minus_blurRadius, plus_blurRadius;
    private ImageButton minus_indtensity, plus_indtensity;

    public EmbossEfect(Activity context, CustomTextview customTextview){

        this.context = context;
        this.textview = customTextview;

        circularBar = (TextView) context.findViewById(R.id.angle);
        ambientBar = (DiscreteSeekBar) context.findViewById(R.id.ambientSeekBar);
        ambient = (TextView) context.findViewById(R.id.ambient);
        specularBar = (DiscreteSeekBar) context.findViewById(R.id.specularSeekBar);
        specular = (TextView) context.findViewById(R.id.specular);
        blurRadiusBar = (DiscreteSeekBar) context.findViewById(R.id.blurRadiusSeekBar);
        blurradius = (TextView) context.findViewById(R.id.blurradius);
        circularSeekBar = (CircularSeekBar) context.findViewById(R.id.circularSeekBar1);
        intensityview = (TextView) context.findViewById(R.id.intensity);
        intensitybar = (DiscreteSeekBar) context.findViewById(R.id.indtensitySeekBar);
        enableEmboss = (Switch) context.findViewById(R.id.embossEnable);
        Enable = (Switch) context.findViewById(R.id.Enable);
        layEmbossValue = (LinearLayout) context.findViewById(R.id.layEmbossValue);
        container_emboss = (LinearLayout) context.findViewById(R.id.container_emboss);
        done = (Button) context.findViewById(R.id.btnEmbossYes);
        cancel = (Button) context.findViewById(R.id.btnEmbossNo);
        minus_ambient = (ImageButton) context.findViewById(R.id.minus_ambient);
        plus_ambient = (ImageButton) context.findViewById(R.id.plus_ambient);
        minus_specular = (ImageButton) context.findViewById(R.id.minus_specular);
        plus_specular = (ImageButton) context.findViewById(R.id.plus_specular);
        minus_blurRadius = (ImageButton) context.findViewById(R.id.minus_blurRadius);
        plus_blurRadius = (ImageButton) context.findViewById(R.id.plus_blurRadius);
        minus_indtensity = (ImageButton) context.findViewById(R.id.minus_indtensity);
        plus_indtensity = (ImageButton) context.findViewById(R.id.plus_indtensity);

    }

    /**
     * Both buttons restore the property view and the bottom bar and hide the emboss panel. Cancel
     * also unchecks Enable, which runs its off branch once applyEmboss has attached the listener.
     */
    public void buttonClick(){

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_emboss.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_emboss.setVisibility(View.GONE);
                blurEffect = new BlurEffect(context, textview);
                Enable.setChecked(false);
            }
        });

    }


    /**
     * Wires the plus and minus step buttons and the Enable switch. The slider listeners are
     * attached only when Enable turns on.
     */
    public void applyEmboss(){

        // Each step button moves its slider by one, with no bound check here. The slider's own
        // progress listener, once attached, turns the change into a filter update.
        minus_ambient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambientBar.setProgress(ambientBar.getProgress()-1);
            }
        });

        plus_ambient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambientBar.setProgress(ambientBar.getProgress()+1);
            }
        });

        minus_specular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specularBar.setProgress(specularBar.getProgress()-1);
            }
        });

        plus_specular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specularBar.setProgress(specularBar.getProgress()+1);
            }
        });

        minus_blurRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurRadiusBar.setProgress(blurRadiusBar.getProgress()-1);
            }
        });

        plus_blurRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurRadiusBar.setProgress(blurRadiusBar.getProgress()+1);
            }
        });

        minus_indtensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitybar.setProgress(intensitybar.getProgress()-1);
            }
        });

        plus_indtensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitybar.setProgress(intensitybar.getProgress()+1);
            }
        });

        Enable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is set first, so that the checks on the other effect below see the new
                // emboss state.
                textview.Emboss_Enable = isChecked;
                if (isChecked){

                    layEmbossValue.setVisibility(View.VISIBLE);

                    // Built to reach the shared blur switch view, which BlurEffect looks up from
                    // the same activity.
                    blurEffect = new BlurEffect(context, textview);

                    if (textview.Blur_Enable){
                        // The blur listener is removed before unchecking, so its off branch does
                        // not run here; that branch clears the blur filter and checks emboss
                        // again.
                        blurEffect.blurEnable.setOnCheckedChangeListener(null);
                        blurEffect.blurEnable.setChecked(false);
                    }

                    // Applies the mode already shown by enableEmboss: checked gives sign 1 and
                    // unchecked gives -1.
                    if (enableEmboss.isChecked())
                        EmbossDeboss(1);
                    else EmbossDeboss(-1 );
                    // Toggling the mode later re-runs EmbossDeboss, which replaces every control
                    // listener with ones capturing the new sign.
                    enableEmboss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                                EmbossDeboss(1);
                            else EmbossDeboss(-1 );
                        }
                    });
                }
                else {

                    layEmbossValue.setVisibility(View.GONE);

                    blurEffect = new BlurEffect(context, textview);

                    // Clearing the filter removes the emboss from the next draw, and the
                    // invalidate below triggers that draw.
                    textview.setEmbossFilter(null);
                    // If the blur flag is still set, blur is brought back by checking its switch,
                    // mirroring what enabling emboss did to it.
                    if (textview.Blur_Enable){
                        blurEffect.blurEnable.setChecked(true);
                    }
                    textview.EmbossObject = false;

                    // All control listeners are detached, so moving the controls no longer
                    // reapplies emboss while it is off.
                    enableEmboss.setOnCheckedChangeListener(null);
                    textview.invalidate();
                    ambientBar.setOnProgressChangeListener(null);
                    specularBar.setOnProgressChangeListener(null);
                    blurRadiusBar.setOnProgressChangeListener(null);
                    circularSeekBar.setOnSeekBarChangeListener(null);
                    intensitybar.setOnProgressChangeListener(null);
                    enableEmboss.setOnCheckedChangeListener(null);

                }
            }
        });


    }

    /**
     * Builds the EmbossMaskFilter from the light direction and the ambient, specular and blur
     * values, and stores it on the textview field. mTv only gets the software layer, which is
     * requested on API levels from HONEYCOMB up.
     */
    private void applyFilter(TextView mTv, float[] direction,float ambient,float specular, float blurCorner) {
        //Emboss can only be done in SOFTWARE rendering mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            ViewUtil.setSoftwareLayerType(mTv);
        textview.setEmbossFilter(new EmbossMaskFilter(direction,ambient, specular, blurCorner));
    }

    /**
     * Sets up the emboss controls for one sign: 1 keeps the light's x component and -1 mirrors it.
     * The label names the opposite mode to the one the sign gives. Each listener captures the
     * sign, updates one shared field and rebuilds the filter from all current fields. The final
     * call applies the values at once, so a mode change shows without moving any control.
     */
    private void EmbossDeboss(final int sign) {
        if (sign > 0) {
            enableEmboss.setText("ENABLE DEBOSS");
        } else {
            enableEmboss.setText("ENABLE EMBOSS");
        }

        circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                circularBar.setText("Light Angle : " + progress + "\u00B0");
                // The angle in degrees becomes a unit direction in the x-y plane: 0° gives (1, 0),
                // 90° gives about (0, 1) and 180° gives (-1, 0). With sign -1, 0° sends {-1, 0,
                // z}.
                x_axis = (float) Math.cos(Math.toRadians(progress));
                y_axis = (float) Math.sin(Math.toRadians(progress));
                applyFilter(textview,new float[]{sign*x_axis,y_axis,z_axis},ambiency,speclarlight,blurcorner);
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });


        // Identity transform, so each slider's indicator shows its raw progress value.
        ambientBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        ambientBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            float width, height;

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                ambient.setText("AMBIENT LIGHT : " + value);
                // The value scales to a fraction: 50 becomes 0.5, the field's starting value.
                ambiency=(float)value/100.0f;
                applyFilter(textview,new float[]{sign*x_axis,y_axis,z_axis},ambiency,speclarlight,blurcorner);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });


        specularBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        specularBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            float width, height;

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                specular.setText("SPECULAR LIGHT : " + value);
                // Value / 10: 50 becomes 5.0, the starting specular strength.
                speclarlight=(float)value/10.0f;
                applyFilter(textview,new float[]{sign*x_axis,y_axis,z_axis},ambiency,speclarlight,blurcorner);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });


        blurRadiusBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        blurRadiusBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            float width, height;

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                blurradius.setText("BLUR RADIUS : " + value);
                // Value / 10: 25 becomes a blur radius of 2.5.
                blurcorner=(float)value/10.0f;
                applyFilter(textview,new float[]{sign*x_axis,y_axis,z_axis},ambiency,speclarlight,blurcorner);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });


        intensitybar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        intensitybar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            float width, height;

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                intensityview.setText("INTENSITY : " + value);
                // Intensity sets the z component of the direction: 30 becomes 0.3, while x and y
                // keep their angle-bar values.
                z_axis=(float)value/100.0f;
                applyFilter(textview,new float[]{sign*x_axis,y_axis,z_axis},ambiency,speclarlight,blurcorner);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });


        // Applies the current field values at once with this call's sign.
        applyFilter(textview, new float[]{sign*x_axis, y_axis, z_axis}, ambiency, speclarlight, blurcorner);
    }

}
