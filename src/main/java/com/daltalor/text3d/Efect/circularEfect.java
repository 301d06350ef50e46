/*
 * Binds the circular-text panel to a CustomTextview: the constructor looks up the switch, angle
 * bar, label and buttons, buttonClick wires done and cancel, and applyEffect installs the switch
 * listener that turns the circular layout on or off. While the switch is on, moving the bar sets
 * an angle measured from progress 180; while it is off, the bar's listener is removed.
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

public class circularEfect {
    Activity context;
    CustomTextview textview;
    /**
     * Public so outside code can open the panel; done and cancel hide it.
     */
    public LinearLayout container_circular;
    DiscreteSeekBar circularBar;
    TextView angleText;
    Switch circularEnable;
    LinearLayout layCircularValue;
    Button done, cancel;
    private ImageButton plusCircular;
    private ImageButton minusCircular;


    /**
     * Views come from the activity's current layout, so that layout must be set before this runs;
     * an id that is not in it leaves its field null.
     */
    public circularEfect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;
        circularEnable = (Switch) context.findViewById(R.id.circularEnable);
        angleText = (TextView)context.findViewById(R.id.angletext);
        circularBar = (DiscreteSeekBar) context.findViewById(R.id.circularbar);
        layCircularValue = (LinearLayout) context.findViewById(R.id.layCircularValue);
        this.container_circular = (LinearLayout)context.findViewById(R.id.container_circular);
        done = (Button) context.findViewById(R.id.btnCircularYes);
        cancel = (Button) context.findViewById(R.id.btnCircularNo);

    }

    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_circular.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_circular.setVisibility(View.GONE);
                // Unchecking runs the off branch of the listener from applyEffect when that
                // listener is installed and the switch was on, which hides the value row and
                // disables the circular layout; done leaves the effect as it was set.
                circularEnable.setChecked(false);
            }
        });
    }

    public void applyEffect(){
        circularEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layCircularValue.setVisibility(View.VISIBLE);
                    textview.setCircularEnable(isChecked);
                    // The transformer and listener are replaced each time the switch turns on; the
                    // identity transformer shows the raw progress in the bubble.
                    circularBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    circularBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // progress 180 is the zero angle
                            int count = value - 180;
                            // For example, progress 270 gives 90° and progress 0 gives -180°; the
                            // label and the textview receive the same value.
                            angleText.setText(context.getString(R.string.angle) + count+"°");

                            textview.setAngle(count);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                } else {
                    layCircularValue.setVisibility(View.GONE);
                    textview.setCircularEnable(isChecked);
                    // Removing the listener stops bar moves from changing the angle while the
                    // effect is off; the angle last set is not reset here.
                    circularBar.setOnProgressChangeListener(null);
                }

            }
        });
    }
}
