/*
 * Holds keys, folder names, a permission string, size limits and a timestamp format shared as
 * static fields.
 */
package com.daltalor.text3d;

import android.graphics.Typeface;

import java.text.SimpleDateFormat;

/**
 * Photex Constant
 */
public class PhotexConstant {
    public static final String EXTRA_SELECTED_PICTURE_PATH = "selectedImage";
    public static final String EXTRA_SELECTED_BACKGROUND_PATH = "selectedBackground";
    public static final String EXTRA_SELECTED_FRAME_PATH = "selectedFrames";
    public static final String EXTRA_SELECTED_STICKER_PATH = "selectedSticker";
    public static final String EXTRA_CROPPED_PICTURE_PATH = "croppedPicturePath";
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String WHICH_FONT = "font";
    public static final String FOLDER_PHOTEX_CAMERA = "PhotexCamera";
    /**
     * Same text as Manifest.permission.WRITE_EXTERNAL_STORAGE.
     */
    public static final String PARM_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The only mutable field here: it is shared across the process and stays null until some code
     * assigns a font.
     */
    public static Typeface SELECTED_FONT = null;
    public static final String DIC_PHOTEX = "Photex";
    /**
     * The leading dot makes media scanners skip the folder.
     */
    public static final String DIC_HIDDEN_PHOTEX = ".Photex";
    public static final String FOLDER_PHOTEX_SAVE = "Saved";
    public static final String FOLDER_PHOTEX_WORK = ".PhotexWork";
    public static final String KEYBOARD_TEXT = "keyBoardText";
    public static final String KEYBOARD_EDIT_TEXT = "keyBoardEditText";
    /**
     * Together with TEXT_MINIMUM_SIZE, bounds text size to 12 through 500.
     */
    public static final int TEXT_MAX_SIZE = 500;
    public static final int TEXT_MINIMUM_SIZE = 12;
    public static final String FOLDER_PHOTEX_FONT = "font";
    public static final String FOLDER_PHOTEX_MY_FONT = "myFont";
    public static final String IMAGE_CLIP_ART = "ImageClipArt";
    public static final String TEXT_CLIP_ART = "TextClipArt";
    /**
     * Produces a 15-character stamp: year, month and day, an underscore, then hours, minutes and
     * seconds.
     */
    public static SimpleDateFormat pictureNameDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	public static final String EXTRA_TEXT_FONT = "fontText";

}
