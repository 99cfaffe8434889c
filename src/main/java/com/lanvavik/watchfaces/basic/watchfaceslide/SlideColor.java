/*
 * Lists the Slide color choices, each pairing an opaque ARGB value with the string resource for
 * its display name.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import com.lanvavik.watchfaces.basic.R;

public enum SlideColor {

    WHITE(0xFFFFFFFF, R.string.slide_color_name_white),
    PINK(0xFFE91E63, R.string.slide_color_name_pink),
    PURPLE(0xFF9C27B0, R.string.slide_color_name_purple),
    BLUE(0xFF3F51B5, R.string.slide_color_name_blue),
    TEAL(0xFF009688, R.string.slide_color_name_teal),
    GREEN(0xFF8BC34A, R.string.slide_color_name_green),
    ORANGE(0xFFFF5722, R.string.slide_color_name_orange),
    GREY(0xFF616161, R.string.slide_color_name_grey),
    RED(0xFFE51C23, R.string.slide_color_name_red),
    CYAN(0xFF00BCD4, R.string.slide_color_name_cyan),
    BROWN(0xFF795548, R.string.slide_color_name_brown),
    YELLOW(0xFFFFEB3B, R.string.slide_color_name_yellow);

    /**
     * Every constant uses 0xFF as its alpha byte, so each color is fully opaque.
     */
    public int color;
    /**
     * Holds the string resource id for the color's user-visible name.
     */
    public int nameId;

    SlideColor(int color, int nameId) {
        this.color = color;
        this.nameId = nameId;
    }
}
