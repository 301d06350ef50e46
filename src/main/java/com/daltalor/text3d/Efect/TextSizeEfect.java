/*
 * Connects the text size panel to a CustomTextview. applyChange makes the DiscreteSeekBar set both
 * the text size and its label directly from the bar's progress. buttonClick makes done and cancel
 * close the panel through MainActivity.getInstance(), with cancel also putting the text and the
 * bar back at 26. Views are looked up by id in the given Activity in the constructor, so its
 * layout must already be set.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextSizeEfect {
    ImageButton minusTextSize;
    ImageButton plusTextSize;
    MainActivity test=new MainActivity();
    Activity context;
    CustomTextview textview;
    TextView textsize;
    DiscreteSeekBar sizebar;
    int color;
    LinearLayout layTextSizeValue;
    public LinearLayout container_texsize;
    Button done;
    Button cancel;
    public TextSizeEfect(Activity context,CustomTextview textview,int color) {
        this.context=context;
        this.textview=textview;
        textsize=(TextView)context.findViewById(R.id.textsize);
        sizebar=(DiscreteSeekBar)context.findViewById(R.id.sizebar);
        this.color=color;
        layTextSizeValue=(LinearLayout)context.findViewById(R.id.layTextSizeValue);
        container_texsize=(LinearLayout)context.findViewById(R.id.container_texsize);
        done=(Button)context.findViewById(R.id.btnTextSizeYes);
        cancel=(Button)context.findViewById(R.id.btnTextSizeNo);
    }
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done keeps whatever size the bar last set and only swaps the panel back for the
                // property list and bottom bar.
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texsize.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texsize.setVisibility(View.GONE);

                // Reset to the default size on cancel
                textview.setTextSize(26f);
                // Moving the bar to the same value keeps the slider in step with the size just
                // set, so the next drag starts from 26 rather than from the cancelled value.
                sizebar.setProgress(26);
                textview.invalidate();
            }
        });
    }
    public void applyChange(){
        // Identity transform, so the bar's bubble shows the same number that is passed to
        // setTextSize.
        sizebar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {

                return value;
            }
        });
        sizebar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Example: progress 40 shows "TEXT SIZE : 40" and passes 40 to setTextSize; the
                // label and size change only once applyChange has attached this listener.
                textsize.setText("TEXT SIZE : "+value);
                textview.setTextSize(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }
}
