/*
 * Fills the text of a CustomTextview with a repeating bitmap pattern and lets the user scale the
 * tile. getUnitBitmap first resizes the source bitmap to the view's measured height, keeping its
 * aspect ratio. A BitmapShader with REPEAT tiling built from that bitmap is set on the text paint,
 * with the view switched to a software layer. scalling then ties a DiscreteSeekBar to applyscale,
 * which rebuilds the shader from a resized copy in steps of one tenth of either the bitmap or the
 * view size, picked by a second switch. bitmapForShader and shader are shared by these methods,
 * and applyTexture must run after the view has been measured.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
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

public class TextureEfect {
  Activity context;
    CustomTextview textview;
    private Switch textureEnable;
    private Switch enablescale;
    private DiscreteSeekBar scalebar;
    private TextView scalevalue;
    /**
     * Width-to-height ratio of the last bitmap passed to getUnitBitmap, written only there.
     */
    float ratio;
    private Shader shader;
    private Bitmap bitmapForShader;
    LinearLayout layTextureValue;
    public LinearLayout container_texture;
    Button done;
    Button cancel;

    /**
     * shader and bitmapForShader start as given, and shader is replaced each time a pattern or
     * scale is applied.
     */
    public TextureEfect(Activity context, CustomTextview textview,ImageButton minusScale,ImageButton plusScale,Shader shader,Bitmap bitmapForShader) {
        this.context=context;
        this.textview=textview;
        this.shader=shader;
        this.bitmapForShader=bitmapForShader;
        textureEnable=(Switch)context.findViewById(R.id.textureEnable);
        enablescale=(Switch)context.findViewById(R.id.ratioenable);
        scalebar=(DiscreteSeekBar)context.findViewById(R.id.scalebar);
        scalevalue=(TextView)context.findViewById(R.id.scalevalue);
        layTextureValue=(LinearLayout)context.findViewById(R.id.layTextureValue);
        container_texture=(LinearLayout)context.findViewById(R.id.container_texture);
        done=(Button)context.findViewById(R.id.btnTextureYes);
        cancel=(Button)context.findViewById(R.id.btnTextureNo);

    }
    /**
     * Stores the new source as is; it is fitted to the view height only by the next applyTexture
     * call, and it appears only when a shader is next built from it.
     */
    public void setBitmap(Bitmap bitmapForShader){
        this.bitmapForShader=bitmapForShader;
    }
    public CustomTextview getTextview() {
        return textview;
    }
    public  void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texture.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texture.setVisibility(View.GONE);
                // Unchecking fires the texture switch listener, once applyTexture has set it,
                // which clears the shader and detaches the scale bar.
                textureEnable.setChecked(false);
            }
        });
    }
    public void applyTexture(){
        // Replaces the stored bitmap with its height-fitted copy, so a later call resizes the
        // result of this one rather than the bitmap first passed in.
        bitmapForShader=getUnitBitmap(bitmapForShader);
        // When the switch is already on, the pattern is applied at once with the current ratio
        // setting instead of waiting for a switch change.
        if(textureEnable.isChecked()){
            textview.settextureEnable(true);
            shader = new BitmapShader(bitmapForShader, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textview.getPaint().setShader(shader);
            textview.invalidate();
            scalling(enablescale.isChecked());
        }
        textureEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    layTextureValue.setVisibility(View.VISIBLE);
                    textview.settextureEnable(true);
                    shader = new BitmapShader(bitmapForShader, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textview.getPaint().setShader(shader);
                    textview.invalidate();
                    scalling(enablescale.isChecked());
                }else {
                    layTextureValue.setVisibility(View.GONE);
                    textview.settextureEnable(false);
                    // Clearing the shader returns the text to plain paint; detaching the bar
                    // listener means later bar moves leave the paint alone until the switch is
                    // checked again.
                    textview.getPaint().setShader(null);
                    textview.invalidate();
                    scalebar.setOnProgressChangeListener(null);
                }
            }
        });
        enablescale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The ratio switch rescales only while the texture is on; while the texture is
                // off, its state is read later, when the texture switch is checked.
                if(!textureEnable.isChecked()){
                }else {
                    scalling(isChecked);
                }
            }
        });
    }
    /**
     * isChecked picks the unit: one tenth of the stored bitmap's size when true, one tenth of the
     * view's measured size when false. The tile is the unit times the progress, so progress 10
     * means 100%. Example: a 300x120 bitmap at progress 5 gives units of 30x12, a 150x60 tile and
     * the label 50%. Each call installs a new listener that keeps the units of that call.
     */
    public void scalling(boolean isChecked){
        int unitwidth;
        int unitheight;

        if(isChecked){
            unitwidth=bitmapForShader.getWidth()/10;
            unitheight=bitmapForShader.getHeight()/10;
        }else {
            unitwidth=textview.getMeasuredWidth()/10;
            unitheight=textview.getMeasuredHeight()/10;
        }
        // At progress 0 the tile keeps its unscaled size, as in the listener below.
        if(scalebar.getProgress()>0){
            applyscale(unitwidth*scalebar.getProgress(),unitheight* scalebar.getProgress());
        }
        scalebar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {

                return value;
            }
        });
        scalebar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            float width=unitwidth;
            float height=unitheight;
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                scalevalue.setText(context.getString(R.string.scale)+value*10+"%");
                // At progress 0 the requested size would be zero, so the shader is left as it was.
                if(value>0){
                    width=unitwidth*value;
                    height=unitheight*value;
                    applyscale(width,height);
                }
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }
    public void applyscale(float width,float height){
        // Filter false scales without bilinear filtering; the source is the stored
        // bitmapForShader, not the previous tile, so successive bar moves do not compound.
        Bitmap btmap=Bitmap.createScaledBitmap(bitmapForShader,(int)width,(int) height,false);
        shader = new BitmapShader(btmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textview.getPaint().setShader(shader);
        textview.invalidate();
    }
    public Bitmap getUnitBitmap(Bitmap bitmap) {
        // Example: a 400x200 bitmap in a view measured 100 high gives a ratio of 2.0 and a 200x100
        // result. The view must already be measured, since a zero height asks for a zero size that
        // createScaledBitmap rejects.
        ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, (int) (ratio * textview.getMeasuredHeight()), textview.getMeasuredHeight(), false);
    }

}
