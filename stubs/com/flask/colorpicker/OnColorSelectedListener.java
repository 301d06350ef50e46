package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library, which no registry here serves: hears each colour that a
 * touch picks on the wheel.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
