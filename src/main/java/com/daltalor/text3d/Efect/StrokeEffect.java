/*
 * Ties the stroke (outline) panel to a CustomTextview. A switch turns the outline on or off, a
 * DiscreteSeekBar sets its width, and a button opens a color wheel dialog for its color. The
 * constructor only looks up views by id in the given Activity, so that Activity's layout must
 * already be set. buttonClick and applyStroke then attach the listeners, and both must be called
 * before the panel responds. Done and cancel both hide container_stroke and bring back the
 * property list and bottom bar held by the MainActivity instance; cancel also unchecks the switch,
 * which turns the stroke off.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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

public class StrokeEffect {
    TextView transperancytext;
MainActivity main=new MainActivity();
  Activity context;
    CustomTextview textview;
    Switch strokeEnable;
    TextView stroketext;
    DiscreteSeekBar strokebar;
    Button btncolorstroke;
    LinearLayout layStrokeValue;
    public LinearLayout container_stroke;
    Button done;
    Button cancel;

    /**
     * Every lookup depends on the Activity's content view already holding these ids, because
     * findViewById returns null otherwise and the later listener setup would then fail.
     */
    public StrokeEffect(Activity context,CustomTextview textview) {
        this.context=context;
        this.textview=textview;
        strokeEnable= (Switch) context.findViewById(R.id.strokeEnable);
        stroketext=(TextView)context.findViewById(R.id.strokevalue);
        strokebar=(DiscreteSeekBar)context.findViewById(R.id.strokebar);
        btncolorstroke=(Button)context.findViewById(R.id.btncolorstroke);
        layStrokeValue=(LinearLayout)context.findViewById(R.id.layStrokeValue);
        container_stroke=(LinearLayout)context.findViewById(R.id.container_stroke);
        done=(Button)context.findViewById(R.id.btnStrokeYes);
        cancel=(Button)context.findViewById(R.id.btnStrokeNo);
    }
    public  void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the property list and bottom bar again through the static
                // MainActivity.getInstance(), not through context, then hides this panel while
                // keeping the chosen stroke settings as they are.
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_stroke.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_stroke.setVisibility(View.GONE);
                // Unchecking fires the switch listener set in applyStroke, once it has been set,
                // which hides the width row and disables the stroke on the text view; done leaves
                // the switch as it is.
                strokeEnable.setChecked(false);
            }
        });
    }
    public void applyStroke(){
        // Sets a fixed starting stroke color, so an outline turned on before any pick from the
        // dialog still has a color; a pick confirmed in the dialog overwrites it.
        textview.setStrokeColor(Color.parseColor("#00bfa5"));
        strokeEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    layStrokeValue.setVisibility(View.VISIBLE);
                    textview.setStrokeEnable(true);
                    // The identity transformer makes the bar's value bubble show the raw progress,
                    // which is the same number passed on as the stroke width.
                    strokebar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {

                            return value;
                        }
                    });
                    strokebar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        float width;
                        float height;
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Width follows the bar only while this listener is attached; turning
                            // the switch on does not apply the bar's current value until the thumb
                            // moves.
                            textview.setStrokeWidth(value);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });
                }else {
                    layStrokeValue.setVisibility(View.GONE);
                    textview.setStrokeEnable(false);
                    // Detaching the listener stops later bar moves from changing the width while
                    // the stroke is off; checking the switch again installs a fresh listener.
                    strokebar.setOnProgressChangeListener(null);
                }
            }
        });

        btncolorstroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds and shows a new picker on each click; the stroke color changes only from
                // that picker's positive button.
                ColorPickerDialog();
            }
        });

    }
    private void  ColorPickerDialog(){
        // Flower-style wheel with density 12; the title and button labels come from string
        // resources read through context.
        ColorPickerDialogBuilder
                .with(context)
                .setTitle(context.getString(R.string.choseColor))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    // Selections made while moving over the wheel are ignored, so the text gets no
                    // live preview and only the OK button below changes the stroke.
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton(context.getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textview.setStrokeColor(selectedColor);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing with cancel leaves the previous stroke color in place.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
    public static String RGB="";
    public static String alpha="";
}
