/*
 * Runs the editing screen of a text-over-image editor: a StickerView holds CustomTextview children
 * and image stickers over a background that is either a color or a picked image. Three tabs switch
 * between the text, background and sticker toolbars. Each text tool finds the topmost
 * CustomTextview through getChild, builds its effect object on that view and opens the tool's
 * panel, hiding the toolbar and bottom bar until onBackPressed re-applies every effect built so
 * far and restores them. Picked images come back through onActivityResult and granted permissions
 * through onRequestPermissionsResult, each routed by request code. Saving writes the StickerView
 * to a timestamped file from getImagePath and passes that path to ResultActivity.
 */
package com.daltalor.text3d.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.daltalor.text3d.Adapter.StickerAdapter;
import com.daltalor.text3d.CustomView.CustomDialog;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.Efect.BlurEffect;
import com.daltalor.text3d.Efect.EmbossEfect;
import com.daltalor.text3d.Efect.LongshadowEfect;
import com.daltalor.text3d.Efect.ReflectionEfect;
import com.daltalor.text3d.Efect.ShadowEfect;
import com.daltalor.text3d.Efect.StrokeEffect;
import com.daltalor.text3d.Efect.TextSizeEfect;
import com.daltalor.text3d.Efect.TextureEfect;
import com.daltalor.text3d.Efect.ThreeDEfect;
import com.daltalor.text3d.Efect.circularEfect;
import com.daltalor.text3d.PhotexConstant;
import com.daltalor.text3d.R;
import com.daltalor.text3d.RequestPermisstion;
import com.daltalor.text3d.SelectFont;
import com.daltalor.text3d.ads.Idelegate;
import com.daltalor.text3d.ads.MyAdmobController;
import com.daltalor.text3d.ads.MyBaseActivityWithAds;
import com.daltalor.text3d.util.ScreenSize;
import com.kobakei.ratethisapp.RateThisApp;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Serves as the click listener for the background, gallery-sticker, sticker-dialog, download and
 * edit-text buttons through onClick. It also receives asset sticker picks from StickerAdapter
 * through StickerAdapterOnclick.
 */
public class MainActivity extends MyBaseActivityWithAds implements View.OnClickListener, StickerAdapter.StickerAdapterOnclickListenner{

    /**
     * Each effect field keeps the last object built by its tool button. onBackPressed re-applies
     * every one that is non-null, so an effect built once stays active for later back presses.
     */
    private StrokeEffect strokeEffect;
    private BlurEffect blurEffect;
    private EmbossEfect embossEfect;
    private ShadowEfect shadowEfect;
    private ThreeDEfect threedhandler;
    private circularEfect circularEfect;
    TextSizeEfect textSizeEfect;
    TextureEfect textureEfect;
    LongshadowEfect longshadowEfect;
    ReflectionEfect reflectionEfect;
    /**
     * Set in onCreate and returned by getInstance, so it refers to the most recently created
     * instance and is null before the first onCreate.
     */
    public static MainActivity mainActivity;

    String[] fontList;
    ArrayList<String> fontListArray;
    private SelectFont.selectFontListener fontListener;
    private Typeface fontDefault;

    public Button btnShadow, btnThreeD,  btnBlur, btnEmboss, btnStroke, btnCircular;
    public Button btnLongShadow, btnReflection;
    public Button btnAddBgColor, btnAddBgImg;

    public RelativeLayout btnDownload, btnBackground, btnSticker, btnText;
    public Button btnTextSize, btnAddText, btnDeleteText, btnTexture, btnGallerySticker, btnGalleryStickerIcon;
    public Button btnTextColor;
    public Button btnFont;
    /**
     * Static, so these values are shared by every instance; editcolor is passed to each new
     * TextSizeEfect.
     */
    public static int editcolor, strokecolor, shadowcolor;
    /**
     * Texture source for TextureEfect: decoded from the colors drawable in onCreate and replaced
     * by a gallery image in onSelectFromGalleryResult, so later texture sessions start from the
     * last picked image.
     */
    Bitmap bitmapForShader;
    private Shader shader;
    /**
     * Starts as red in onCreate; the text color picker updates it, and every new text from
     * addnewText or addTextDialog passes it to setShadowColor.
     */
    private int colorText;
    /** Variable list text Effect btn click*/
    private LinearLayout longshadow1, reflection1, stroke1, texture1, gradients1, textSize1, shadow1, threeD1, emboss1, blur1, circular1, ln_thangbo;

    private ImageView fromGallery, ivBgGallery;
    public int height, width;
    public HorizontalScrollView svTextProperty, svBgProperty, svStickerProperty;
    public LinearLayout bottomBarButtonView;
    /**
     * Request code for the texture gallery pick, set to 0 in the constructor and matched in
     * onActivityResult; both the texture panel and permission case 4 start the pick with it.
     */
    private int SELECT_FILE;
    private static final int MY_PERMISSION_REQUEST = 101;

    RelativeLayout container;

    Context context;

    private ArrayList<String> listImages;
    private StickerView stickerView;
    RequestPermisstion permisstion;
    private ProgressDialog progressBar;
    /**
     * Written by getImagePath on each call and read right after a save to give ResultActivity the
     * saved file's path.
     */
    File fineNameImage;
    int buttonCounter;
    /**
     * The text view created by addnewText. The pinch listener resizes only this view, not texts
     * added later through addTextDialog, which live in local variables.
     */
    CustomTextview customTextview;
    ScaleGestureDetector scaleGestureDetector;
    /**
     * Holds the last font name chosen in the font dialog; it starts as DefauFont2.otf.
     */
    private String fontNameDefault;
    float d = 0, dX, dY;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    Matrix savedMatrix = new Matrix();
    ImageView img_edittext;
    PointF startPoint = new PointF();
    /**
     * Built once in initDialogSticker and shown again on each press of the sticker icon button.
     */
    BaseBottomDialog bottomDialogSticker;
    String[] listSticker;
int[] color;
    public static final  int RC_FONT=23;

    /**
     * Loads the named file from the Sticker assets folder, wraps it in a BitmapStickerIcon and
     * adds it to the StickerView. If the asset can't be opened, the IOException is only printed
     * and no sticker is added.
     */
    @Override
    public void StickerAdapterOnclick(String s) {
        Drawable drawable1;
        try {
            // The name s comes from the asset list built in initDialogSticker, so this path points
            // at a file that was listed there.
            InputStream stream = getAssets().open("Sticker/" + s);
            drawable1 = Drawable.createFromStream(stream, null);
            // The stream is closed once the drawable has been built from it, before the sticker is
            // added.
            stream.close();
            BitmapStickerIcon imj = new BitmapStickerIcon(drawable1, 0);
            stickerView.addSticker(imj);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code 0 is fixed here, before onCreate, so every texture gallery pick and its result
     * use the same value.
     */
    public MainActivity() {
        this.SELECT_FILE = 0;
    }
ArrayList<Integer> colors;
    /**
     * Wires up the whole screen. The progress dialog and sticker dialog are built first, views are
     * looked up, a starting text is added, the tab, tool and action listeners are attached, and
     * RateThisApp is set up last. The StickerView must be found before addnewText runs, since that
     * method adds a child to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the layout is set; this flag is inherited from MyBaseActivityWithAds.
        isHienThiQcBanner=false;

        setContentView(R.layout.activity_main);
        initProgressbar();
        initDialogSticker();
        mainActivity = this;
        container = (RelativeLayout) findViewById(R.id.rl_container);
        // The screen size in pixels is stored in the public height and width fields for other code
        // to read.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // The detector gets events only from onTouchEvent, which sees just the touches no child
        // view consumed.
        scaleGestureDetector = new ScaleGestureDetector(this, new simpleOnScaleGestureListener());
        btnText = (RelativeLayout) findViewById(R.id.btnText);
        btnBackground = (RelativeLayout) findViewById(R.id.btnBackground);
        btnSticker = (RelativeLayout) findViewById(R.id.btnSticker);
        btnAddText = (Button) findViewById(R.id.btn_AddText);
        btnTextSize = (Button) findViewById(R.id.btn_TextSize);
        btnFont = (Button) findViewById(R.id.btn_Font);
        img_edittext = (ImageView) findViewById(R.id.img_edittext);
        btnDeleteText = (Button) findViewById(R.id.btn_DeleteText);
        btnTextColor = (Button) findViewById(R.id.btn_TextColor);
        btnTexture = (Button) findViewById(R.id.btn_Texture);
        btnGalleryStickerIcon = (Button) findViewById(R.id.btn_GalleryStickerIcon);
        btnShadow = (Button) findViewById(R.id.btn_Shadow);
        btnThreeD = (Button) findViewById(R.id.btn_ThreeD);
        btnBlur = (Button) findViewById(R.id.btn_Blur);
        btnEmboss = (Button) findViewById(R.id.btn_Emboss);
        btnStroke = (Button) findViewById(R.id.btn_Stroke);
        btnCircular = (Button) findViewById(R.id.btn_Circular);
        btnLongShadow = (Button) findViewById(R.id.btn_LongShadow);
        btnReflection = (Button) findViewById(R.id.btn_Reflection);
        btnAddBgColor = (Button) findViewById(R.id.btnAddBgColor);
        btnAddBgImg = (Button) findViewById(R.id.btnAddBgImg);
        ivBgGallery = (ImageView) findViewById(R.id.img_background);

        btnGallerySticker = (Button) findViewById(R.id.btn_GallerySticker);
        btnDownload = (RelativeLayout) findViewById(R.id.btnDownload);
        texture1 = (LinearLayout) findViewById(R.id.texture1);
        textSize1 = (LinearLayout) findViewById(R.id.textSize1);
        gradients1 = (LinearLayout) findViewById(R.id.gradients1);
        shadow1 = (LinearLayout) findViewById(R.id.shadow1);
        threeD1 = (LinearLayout) findViewById(R.id.threeD1);
        emboss1 = (LinearLayout) findViewById(R.id.emboss1);
        blur1 = (LinearLayout) findViewById(R.id.blur1);
        stroke1 = (LinearLayout) findViewById(R.id.stroke1);
        circular1 = (LinearLayout) findViewById(R.id.circular1);
        ln_thangbo = (LinearLayout) findViewById(R.id.ln_thangbo);
        longshadow1 = (LinearLayout) findViewById(R.id.longshadow1);
        reflection1 = (LinearLayout) findViewById(R.id.reflection1);
        svTextProperty = (HorizontalScrollView) findViewById(R.id.rl_effect);

        svBgProperty = (HorizontalScrollView) findViewById(R.id.svBgProperty);

        svStickerProperty = (HorizontalScrollView) findViewById(R.id.rl_sticker);

        bottomBarButtonView = (LinearLayout) findViewById(R.id.bottomMenu);
        fromGallery = (ImageView) findViewById(R.id.selectFromGallery);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // The default texture image, used until the user picks a gallery image for the texture
        // tool.
        bitmapForShader = BitmapFactory.decodeResource(getResources(), R.drawable.colors);
        colorText = Color.RED;
        listImages = new ArrayList<>();
        fontNameDefault = "DefauFont2.otf";
        permisstion = new RequestPermisstion(this);
        // Places one CustomTextview with the app name on the canvas, so the text tools have a
        // target right after launch.
        addnewText();
        // The three tab buttons are mutually exclusive: each shows its own horizontal toolbar and
        // hides the other two.
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svTextProperty.setVisibility(View.VISIBLE);
                svBgProperty.setVisibility(View.GONE);
                svStickerProperty.setVisibility(View.GONE);


            }
        });
        btnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svBgProperty.setVisibility(View.VISIBLE);
                svTextProperty.setVisibility(View.GONE);
                svStickerProperty.setVisibility(View.GONE);
            }
        });
        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svStickerProperty.setVisibility(View.VISIBLE);
                svBgProperty.setVisibility(View.GONE);
                svTextProperty.setVisibility(View.GONE);
            }
        });
        btnAddText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                addTextDialog("");
            }
        });
        // Opens the text-size panel for the topmost text view. Each tool below uses the same
        // pattern: show its own panel, hide the other ten, build the effect on the view from
        // getChild, then hide the text toolbar and bottom bar.
        btnTextSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textSize1.setVisibility(View.VISIBLE);
                texture1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);


                // The cast and the effect constructor are inside try, so a missing or non-text
                // child shows the nullview dialog. The toolbars are hidden below either way,
                // leaving only the back button to restore them.
                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    textSizeEfect = new TextSizeEfect(MainActivity.this, customTextview, editcolor);
                    textSizeEfect.applyChange();
                    textSizeEfect.buttonClick();
                    textSizeEfect.container_texsize.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                svTextProperty.setVisibility(View.GONE);
                bottomBarButtonView.setVisibility(View.GONE);
            }
        });
        btnGalleryStickerIcon.setOnClickListener(this);
        btnFont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Starts with an empty array, so a failed asset listing still opens the font
                // dialog, just with no entries.
                fontList = new String[0];
                try {
                    // Lists the file names in the Font assets folder; the selection callback later
                    // loads the chosen one from Font/ plus that name.
                    fontList = getAssets().list("Font");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                List<String> fontNameList = Arrays.asList(fontList);
                ArrayList<String> fontListFinal = new ArrayList<>(fontNameList);
                // fontListener is read when the button is clicked, not when this listener is
                // attached. It is assigned just below in onCreate, so it is already set by the
                // time any click can happen.
                new SelectFont(MainActivity.this, fontListFinal, fontListener).show();
            }
        });

        // Applies the chosen font file to the topmost CustomTextview through
        // Typeface.createFromAsset.
        fontListener = new SelectFont.selectFontListener() {
            @Override
            public void onFontSelected(String fontName)

            {
                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    customTextview.setTypeface(Typeface.createFromAsset(getAssets(), "Font/" + fontName));
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                // Runs even when applying the font failed, so fontNameDefault always holds the
                // last name picked.
                fontNameDefault = fontName;


            }


        };

        // Removes the topmost CustomTextview from the StickerView; when getChild finds none, the
        // cast or removal fails and the nullview dialog appears instead.
        btnDeleteText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    stickerView.removeView(customTextview);
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
            }
        });
        // Opens a flower-wheel color picker. The live selection callback does nothing, and only
        // the OK button applies the color.
        btnTextColor.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(MainActivity.this)
                        .setTitle(getString(R.string.choseColor))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })

                        .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                try {
                                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                                    // Saved before it is applied, so later texts get this color
                                    // even if applying it to the current view throws.
                                    colorText = selectedColor;
                                    customTextview.setShadowColor(selectedColor);
                                    customTextview.invalidate();
                                } catch (Exception e) {
                                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {


                                dialog.dismiss();
                            }


                        })
                        .build()
                        .show();
            }
        });
        // Builds a TextureEfect on the topmost text with the current bitmapForShader and shader,
        // then lets the panel's gallery image replace that bitmap.
        btnTexture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                texture1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);


                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    // bitmapForShader is passed in here, so a texture picked in an earlier session
                    // carries over to a newly built effect.
                    textureEfect = new TextureEfect(MainActivity.this, customTextview, null, null, shader, bitmapForShader);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                // Re-attached on each texture button click; the click checks read permission and
                // either starts the pick with SELECT_FILE or asks for the permission with request
                // code 4, whose result repeats the pick.
                fromGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (permisstion.checkPermissionForReadExStorage()) {
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_FILE);
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{READ_EXTERNAL_STORAGE}, 4);
                        }
                    }

                });

                // textureEfect keeps its last value when the constructor above fails, so this
                // check fails only if no texture effect was ever built.
                if (textureEfect != null) {
                    textureEfect.applyTexture();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                    textureEfect.container_texture.setVisibility(View.VISIBLE);
                    textureEfect.buttonClick();
                }
            }
        });
        // Opens the shadow panel; the ShadowEfect is built on the current topmost text each time,
        // replacing the one kept from earlier.
        btnShadow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shadow1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);


                try {

                    CustomTextview customTextView = (CustomTextview) stickerView.getChildAt(getChild());
                    shadowEfect = new ShadowEfect(MainActivity.this, customTextView);


                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                // The effect is applied first, then its panel is shown and its controls wired by
                // buttonClick, and only then are the text toolbar and bottom bar hidden.
                if (shadowEfect != null) {
                    shadowEfect.applyShadow();
                    shadowEfect.container_shadow.setVisibility(View.VISIBLE);
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                    shadowEfect.buttonClick();
                }

            }
        });
        btnThreeD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                threeD1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);

                // As in the other tools, a failure shows nullview. The null check below only skips
                // the panel when no ThreeDEfect has ever been created. After any earlier success,
                // the previous instance is applied again.
                try {
                    CustomTextview customTextView = (CustomTextview) stickerView.getChildAt(getChild());
                    threedhandler = new ThreeDEfect(MainActivity.this, customTextView);
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (threedhandler != null) {
                    threedhandler.applyingThreeDEffect();
                    threedhandler.container_threed.setVisibility(View.VISIBLE);
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                    threedhandler.buttonClick();

                }
            }
        });
        // Opens the blur panel. Blur, emboss, stroke, circular, long-shadow and reflection each
        // follow the shadow tool's build, check, apply and show steps, with their own apply method
        // and container.
        btnBlur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                blur1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    blurEffect = new BlurEffect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (blurEffect != null) {
                    blurEffect.applyEffect();
                    blurEffect.container_blur.setVisibility(View.VISIBLE);
                    blurEffect.buttonClick();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                }

            }
        });

        // Opens the emboss panel and builds an EmbossEfect on the topmost text.
        btnEmboss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                emboss1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    embossEfect = new EmbossEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (embossEfect != null) {
                    embossEfect.applyEmboss();
                    embossEfect.container_emboss.setVisibility(View.VISIBLE);
                    embossEfect.buttonClick();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                }

            }
        });

        // Opens the stroke panel and builds a StrokeEffect on the topmost text.
        btnStroke.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stroke1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    strokeEffect = new StrokeEffect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (strokeEffect != null) {
                    strokeEffect.applyStroke();
                    strokeEffect.container_stroke.setVisibility(View.VISIBLE);
                    strokeEffect.buttonClick();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                }

            }
        });

        // Opens the circular panel and builds a circularEfect on the topmost text. The field has
        // the same name as its class, so the new expression here refers to the type.
        btnCircular.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                circular1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    circularEfect = new circularEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (circularEfect != null) {
                    circularEfect.applyEffect();
                    circularEfect.container_circular.setVisibility(View.VISIBLE);
                    circularEfect.buttonClick();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                }

            }
        });
        // Opens the long-shadow panel and builds a LongshadowEfect, whose apply method is
        // ApplyEffect.
        btnLongShadow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                longshadow1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                reflection1.setVisibility(View.GONE);


                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    longshadowEfect = new LongshadowEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (longshadowEfect != null) {
                    longshadowEfect.ApplyEffect();
                    longshadowEfect.container_longshadow.setVisibility(View.VISIBLE);
                    longshadowEfect.buttonClick();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                }

            }
        });

        // Opens the reflection panel and builds a ReflectionEfect, whose apply method is
        // ApplyReflection.
        btnReflection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reflection1.setVisibility(View.VISIBLE);
                textSize1.setVisibility(View.GONE);
                longshadow1.setVisibility(View.GONE);
                circular1.setVisibility(View.GONE);
                stroke1.setVisibility(View.GONE);
                blur1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);
                gradients1.setVisibility(View.GONE);
                texture1.setVisibility(View.GONE);
                shadow1.setVisibility(View.GONE);
                threeD1.setVisibility(View.GONE);
                emboss1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    reflectionEfect = new ReflectionEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                if (reflectionEfect != null) {
                    reflectionEfect.ApplyReflection();
                    reflectionEfect.container_reflection.setVisibility(View.VISIBLE);
                    reflectionEfect.buttonClick();
                    svTextProperty.setVisibility(View.GONE);
                    bottomBarButtonView.setVisibility(View.GONE);
                }

            }
        });

        // These five views share the activity's onClick, which switches on the view id.
        btnAddBgColor.setOnClickListener(this);
        btnAddBgImg.setOnClickListener(this);
        btnGallerySticker.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        img_edittext.setOnClickListener(this);

        // RateThisApp decides from this config whether showRateDialogIfNeeded shows anything. Any
        // exception from showing the dialog is swallowed, so startup continues.
        RateThisApp.Config config = new RateThisApp.Config(1, 5);
        config.setTitle(R.string.my_own_title);
        config.setMessage(R.string.my_own_message);
        config.setYesButtonText(R.string.my_own_rate);
        config.setNoButtonText(R.string.my_own_thanks);
        config.setCancelButtonText(R.string.my_own_cancel);
        config.setUrl("https://play.google.com/store/apps/details?id=" + this.getPackageName());
        RateThisApp.init(config);
        RateThisApp.onCreate(this);
        try {
            RateThisApp.showRateDialogIfNeeded(this);
        } catch (Exception e) {
        }


    }

    /**
     * Builds the starting text: the app name at size 26 in the default unit, colored with
     * colorText, stretched to fill the StickerView and stored in the customTextview field that the
     * pinch listener resizes.
     */
    private void addnewText() {
        customTextview = new CustomTextview(this);
        customTextview.setText(getString(R.string.app_name));
        customTextview.setTextSize(26);
        customTextview.setShadowColor(colorText);
        customTextview.setLayoutParams(getLayoutParam());
        stickerView.addView(customTextview);
    }
/**
 * Returns whatever onCreate last stored, or null if no instance has been created yet.
 */
public static MainActivity getInstance(){
        return mainActivity;
}
    /**
     * Each call returns a new params object filling the parent with weight 1 and centered gravity,
     * so every added text covers the whole StickerView.
     */
    private ViewGroup.LayoutParams getLayoutParam() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Lists the Sticker assets and builds the bottom sheet that shows them. The list must be
     * filled before the sheet is first shown, because bindView reads it when the sheet's view is
     * created.
     */
    private void initDialogSticker() {
        listSticker = new String[0];
        try {
            listSticker = getAssets().list("Sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
       // The sheet is half the screen height, dims the screen lightly and closes on an outside
       // tap. Its view is bound through bindView, not here.
       bottomDialogSticker= BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDialogStickerControl(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.1f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .setHeight(ScreenSize.getScreenHeight()/2);

    }

    /**
     * Fills the sheet's RecyclerView as a five-column grid of asset sticker names. The adapter
     * reports taps back to this activity's StickerAdapterOnclick.
     */
    private void initDialogStickerControl(View view) {

        StickerAdapter adapter = new StickerAdapter(this, new ArrayList<String>(Arrays.asList(listSticker)), this);
        RecyclerView rcListSticker = (RecyclerView) view.findViewById(R.id.rc_sticker);
        rcListSticker.setLayoutManager(new GridLayoutManager(this,5));
        rcListSticker.setAdapter(adapter);

    }

    /**
     * A non-cancelable loading dialog, shown around the save in the download action and around
     * decoding a gallery sticker.
     */
    private void initProgressbar() {
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Loading...");
        progressBar.setCancelable(false);
    }

    /**
     * Background color picker: OK paints the container with the chosen color.
     */
    private void openDialogSelectColor(){
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(getString(R.string.choseColor))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        container.setBackgroundColor(selectedColor);
                        // The picked background image sits above the container color, so it is
                        // hidden for the color to show; picking an image later makes it visible
                        // again.
                        ivBgGallery.setVisibility(View.INVISIBLE);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
    /**
     * Handles the background, sticker, download and edit-text buttons attached in onCreate; ids
     * not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnAddBgColor: {
                openDialogSelectColor();
                break;
            }
            case R.id.btnAddBgImg: {
                // Request code 10 is handled in onActivityResult, which loads the picked image
                // into the background ImageView. No storage permission check is made on this path.
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 10);
                return;
            }
            case R.id.btnDownload: {
                // With write permission, the save runs synchronously on this thread between show
                // and dismiss; otherwise code 1 asks for permission, and
                // onRequestPermissionsResult then does the same save without the progress dialog.
                if (permisstion.checkPermissionForWriteExStorage()) {
                    progressBar.show();
                    this.stickerView.save(getImagePath());
                    progressBar.dismiss();
                    Toast.makeText(this, getString(R.string.saveSucsses), Toast.LENGTH_SHORT).show();
                    // getImagePath, called just above during the save, sets fineNameImage, so this
                    // path names the file that was just written.
                    ResultActivity.start(this, fineNameImage.toString());
                    finish();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
                }

                break;
            }
            case R.id.btn_GallerySticker: {
                if (permisstion.checkPermissionForReadExStorage()) {
                    // Request code 11 returns to onActivityResult, which decodes the image and
                    // adds it as a scaled sticker; without read permission, request 2 repeats this
                    // pick once it is granted.
                    Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent1, 11);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, 2);
                }
                break;
            }
            case R.id.btn_GalleryStickerIcon: {
                openDialogSticker();
                break;
            }

            // Opens the edit dialog with the current text of the topmost CustomTextview. With no
            // such view, the nullview dialog appears instead.
            case R.id.img_edittext:
                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    editTextDialog(customTextview.getText().toString());
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }


        }
    }

    /**
     * Shows an input prefilled with textShow. On OK, getChild is called again, so the new text
     * goes to whatever text view is topmost at that moment, with no try around it.
     */
    public void editTextDialog(String textShow) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        edittext.setText(textShow);
        alert.setTitle(getString(R.string.addtext));
        alert.setView(edittext);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                CustomTextview customTextView = (CustomTextview) stickerView.getChildAt(getChild());
                customTextView.setText(edittext.getText().toString());
            }
        });

        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Scans the StickerView children from getChildCount() down to 0 and returns the highest index
     * holding a CustomTextview. That is the text added last, because addView appends.
     */
    private int getChild() {
        int index;
        // The first index equals the child count; ViewGroup.getChildAt returns null there, and
        // null fails instanceof, so the scan just moves on to the last real child.
        for (index = this.stickerView.getChildCount(); index >= 0; index--) {
            if (this.stickerView.getChildAt(index) instanceof CustomTextview) {
                return index;
            }
        }
        // Reached only when no child is a CustomTextview, for example after every text has been
        // deleted. Callers then cast child 0, which fails inside their try and shows the nullview
        // dialog.
        return 0;
    }

    private void openDialogSticker() {
        bottomDialogSticker.show(getSupportFragmentManager());
    }

    /**
     * Makes sure the "3D Text" folder exists under external storage. It then returns a new .jpg
     * file named IMG_ plus the current time formatted by PhotexConstant.pictureNameDateFormat, and
     * keeps it in fineNameImage.
     */
    private File getImagePath() {
        File path = new File(Environment.getExternalStorageDirectory() + "/3D Text");

        if (!path.exists()) {
            path.mkdirs();

        }
        // The name includes the current time, so each save gets its own name only while that
        // format changes between saves.
        fineNameImage = new File(path, "IMG_" + PhotexConstant.pictureNameDateFormat.format(new Date()) + ".jpg");
        return fineNameImage;
    }


    /**
     * Yes saves the canvas and then finishes, or asks for write permission with code 3, whose
     * result does the save and finish. No finishes without saving.
     */
    public void appExitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.exit));
        alert.setMessage(getString(R.string.exit3));
        alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (permisstion.checkPermissionForWriteExStorage()) {
                    stickerView.save(getImagePath());
                    finish();

                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, 3);
                }

            }
        });

        alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });
        alert.show();
    }

    /**
     * Shows an input prefilled with textShow. On OK, a new CustomTextview at size 26 with
     * colorText is appended, so getChild picks it as the new topmost text for later tools.
     */
    public void addTextDialog(String textShow) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext2 = new EditText(this);
        edittext2.setText(textShow);
        alert.setTitle(getString(R.string.addtext));
        alert.setView(edittext2);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                // The new view is local, not stored in the customTextview field, so the pinch
                // listener does not resize it.
                CustomTextview customTextview = new CustomTextview(MainActivity.this);
                customTextview.setLayoutParams(getLayoutParam());
                customTextview.setText(edittext2.getText().toString());
                customTextview.setTextSize(26);
                customTextview.setShadowColor(colorText);
                stickerView.addView(customTextview);

            }
        });
        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Request codes: SELECT_FILE (0) is the texture picker, 10 the background image and 11 the
     * gallery sticker. Each branch requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The texture path has its own null check on data in onSelectFromGalleryResult.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
            onSelectFromGalleryResult(data);
        }

        // data.getData() runs inside try, so a missing intent or a Glide failure ends in a toast
        // with the exception message.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                try {
                    ivBgGallery.setVisibility(View.VISIBLE);
                    Uri takenImage = data.getData();
                    // Glide loads the picked image asynchronously into the background ImageView
                    // and shows the launcher icon until it arrives.
                    Glide.with(this).load(takenImage).placeholder(R.mipmap.ic_launcher).into(ivBgGallery);
                } catch (Exception err) {
                    Toast.makeText(mainActivity, "" + err.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                try {
                    // The progress bar is dismissed below whether the image was added, came back
                    // null or failed to decode.
                    progressBar.show();
                    // getBitmap reads the picked image on this thread. addIcon then scales it and
                    // adds it as a sticker.
                    addIcon(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.dismiss();

            }

        }

    }
    /**
     * Adds a gallery bitmap as a DrawableSticker scaled to a fixed width with the aspect ratio
     * kept; a null bitmap shows the erro dialog instead.
     */
    private void addIcon(Bitmap bitmap) {
        if (bitmap != null) {
            // Target width in pixels. A 1000x500 image has ratio 2.0 and becomes 420 by round(420
            // / 2.0) = 210. A 300x600 image has ratio 0.5 and becomes 420 by 840.
            int baoNhieuPx = 420;
            float Widthph = bitmap.getWidth();
            float Heightph = bitmap.getHeight();

            // Scale to a fixed width, keeping the aspect ratio
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, baoNhieuPx, Math.round(baoNhieuPx / (Widthph / Heightph)), false);
            Drawable drawable = new BitmapDrawable(bitmap1);
            stickerView.addSticker(new DrawableSticker(drawable));
        } else {
            CustomDialog.showdialog(MainActivity.this, getString(R.string.erro));
        }

    }

    /**
     * Runs only for a picked image (RESULT_OK); a cancelled pick never reaches it. bm stays null
     * when no intent data comes back or decoding throws, and the texture is then left as it was.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;

        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bm != null) {
            // Stored here as well, so a TextureEfect built by a later texture button click starts
            // from this image.
            bitmapForShader = bm;
            // Updates the TextureEfect built by the texture button, whose panel launched this
            // pick.
            textureEfect.setBitmap(bm);
            textureEfect.applyTexture();
        }
    }

    /**
     * Draws the text into a square ARGB_8888 bitmap whose side is the larger of text width and
     * line height. The x offset is computed with integer
     * division. Width 100 and height 40 give a 100x100 image with x = 50 - 50 = 0. Width 20 and
     * height 40 give a 40x40 image with x = 20 - 10 = 10, which centers the text horizontally. The
     * baseline is -ascent, so the text sits at the top of the square.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Align.LEFT);
        // ascent() is negative, so this baseline is the distance from the top of the bitmap to the
        // text baseline.
        float baseline = -paint.ascent();
        int width = (int) paint.measureText(text);
        // Line height is ascent plus descent, truncated to an int. When the text is wider than
        // that, the square side becomes the width.
        int height = (int) (baseline + paint.descent());
        if (width > height) {
            height = width;
        }
        Bitmap image = Bitmap.createBitmap(height, height, Config.ARGB_8888);
        new Canvas(image).drawText(text, height / 2 - width / 2, baseline, paint);
        return image;
    }

    /**
     * Passes every unconsumed touch to the scale detector and always reports it as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        scaleGestureDetector.onTouchEvent(touchevent);
        return true;
    }

    /**
     * Closes whichever tool panel is open. It re-applies every effect object built so far, hides
     * all eleven panels and shows the text toolbar and bottom bar again. super is not called, so
     * back never finishes the activity from here.
     */
    @Override
    public void onBackPressed() {
        if (textSizeEfect != null) {
            textSizeEfect.applyChange();
        }
        if (textureEfect != null) {
            textureEfect.applyTexture();
        }
        if (threedhandler != null) {
            threedhandler.applyingThreeDEffect();
        }
        if (shadowEfect != null) {
            shadowEfect.applyShadow();
        }
        if (blurEffect != null) {
            blurEffect.applyEffect();
        }
        if (embossEfect != null) {
            embossEfect.applyEmboss();
        }
        if (strokeEffect != null) {
            strokeEffect.applyStroke();
        }
        if (circularEfect != null) {
            circularEfect.applyEffect();
        }
        if (longshadowEfect != null) {
            longshadowEfect.ApplyEffect();
        }
        if (reflectionEfect != null) {
            reflectionEfect.ApplyReflection();
        }
        // All panels are hidden no matter which one was open, since no field records the open one.
        this.textSize1.setVisibility(View.GONE);
        this.texture1.setVisibility(View.GONE);
        this.gradients1.setVisibility(View.GONE);
        this.shadow1.setVisibility(View.GONE);
        this.threeD1.setVisibility(View.GONE);
        this.emboss1.setVisibility(View.GONE);
        this.blur1.setVisibility(View.GONE);
        this.stroke1.setVisibility(View.GONE);
        this.circular1.setVisibility(View.GONE);
        this.longshadow1.setVisibility(View.GONE);
        this.reflection1.setVisibility(View.GONE);

        // Only the text toolbar returns, even if the background or sticker tab was showing before
        // a tool opened.
        this.svTextProperty.setVisibility(View.VISIBLE);
        this.bottomBarButtonView.setVisibility(View.VISIBLE);


    }

    /**
     * Starts MainActivity from the callBack of the Idelegate passed to
     * MyAdmobController.showAdsFullBeforeDoAction, so the launch happens only when that controller
     * calls back.
     */
    public static void start(final Context context) {

        MyAdmobController.showAdsFullBeforeDoAction(new Idelegate() {
            @Override
            public void callBack(Object o, int position) {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            }
        });




    }

    /**
     * Pinch-to-resize for the starting text only: each scale event multiplies its current size by
     * the detector's factor.
     */
    public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float textSize = customTextview.getTextSize();
            Log.d("TextSizeStart", String.valueOf(textSize));
            float scaleFactor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(scaleFactor));
            // Example: 52 px times a factor of 1.1 gives 57.2 px. Factors above 1 (spreading the
            // fingers) grow the text and factors below 1 shrink it.
            float newTextSize = textSize * scaleFactor;
            Log.d("TextSize", String.valueOf(newTextSize));

            // getTextSize returns pixels, so the size is set back in pixel units; setting it in
            // the default unit would rescale it by the screen density.
            customTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            Log.d("TextSizeEnd", String.valueOf(customTextview.getTextSize()));
            return true;
        }
    }

    /**
     * Request codes match the callers: 1 is save from the download button, 2 the gallery sticker
     * picker, 3 save from the exit dialog and 4 the texture picker. The startup request 101 has no
     * case and only reaches super. Only the first result in grantResults is checked, since each
     * of these requests asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Completes the download save begun in onClick without the progress dialog, then
                // opens ResultActivity with the saved path and finishes.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    stickerView.save(getImagePath());
                    Toast.makeText(this, getString(R.string.saveSucsses), Toast.LENGTH_SHORT).show();
                    ResultActivity.start(this, fineNameImage.toString());
                    finish();
                } else {
                    Log.e("check_permisstion", "fail: ");
                }
                break;

            // Repeats the gallery sticker pick with request code 11 once read permission is
            // granted.
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("check_permisstion", "ok: ");
                    Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    this.startActivityForResult(intent1, 11);
                } else {
                    Log.e("check_permisstion", "fail: ");
                }
                break;

            // Completes the save from the exit dialog and then finishes.
            case 3:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("check_permisstion", "ok: ");
                    stickerView.save(getImagePath());
                    finish();
                    Toast.makeText(this, getString(R.string.saveSucsses), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("check_permisstion", "fail: ");
                }
                break;

            // Repeats the texture gallery pick with SELECT_FILE once read permission is granted.
            case 4:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("check_permisstion", "ok: ");
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_FILE);
                } else {
                    Log.e("check_permisstion", "fail: ");
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Collects whichever of write and read external storage is not yet granted and requests the
     * missing ones together under MY_PERMISSION_REQUEST; nothing is requested when both are
     * granted.
     */
    private void checkPermission() {

        int permission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] requestPermissions = null;
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        }

        // The array is only built when the list has entries, so the null check alone skips the
        // request when both permissions are already granted.
        if (requestPermissions != null && requestPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, requestPermissions, MY_PERMISSION_REQUEST);
        }

    }


    /**
     * Runs each time the activity becomes visible, so the startup permission request repeats on
     * every return while a permission is still missing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkPermission();

    }
}
