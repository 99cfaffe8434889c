/*
 * Fixed set of Invert face themes, each pairing a primary and a secondary color with a string
 * resource for its display name.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import com.lanvavik.watchfaces.basic.R;

public enum InvertTheme {

    /**
     * Colors are ARGB ints with an 0xff alpha byte, so every theme color is fully opaque. The
     * first value is primaryColor and the second is secondaryColor.
     */
    SUNSET(0xff4a148c, 0xffff5722, R.string.invert_theme_sunset),
    MARGARITA(0xff3f51b5, 0xffcddc39, R.string.invert_theme_margarita),
    TULIP(0xffffea00, 0xffab47bc, R.string.invert_theme_tulip),
    BLOSSOM(0xff3f51b5, 0xffff4081, R.string.invert_theme_blossom),
    LIME(0xffeeff41, 0xff00bfa5, R.string.invert_theme_lime),
    DESERT(0xffffe0b2, 0xffff3d00, R.string.invert_theme_desert),
    SUNRISE(0xff448aff, 0xfffdd835, R.string.invert_theme_sunrise),
    LAVENDER(0xff880e4f, 0xff1de9b6, R.string.invert_theme_lavender),
    ZEBRA(0xffffffff, 0xff000000, R.string.invert_theme_zebra);

    public int primaryColor;
    public int secondaryColor;
    public int nameId;

    private InvertTheme(int primaryColor, int secondaryColor, int nameId) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.nameId = nameId;
    }
}
