/*
 * Maps font codes to asset files under fonts/. Each constant's name is the code that
 * FontManager.applyFont and the TypefacedText attribute must use, and REGULAR is the fallback used
 * by the custom text views.
 */
package com.galvalin.activity.phone.prefs;

enum FontType {

    GOTHAM_BOLD("fonts/Gotham-Bold.otf"),
    GOTHAM_BOOK("fonts/Gotham-Book.otf"),
    GOTHAM_LIGHT("fonts/Gotham-Light.otf"),
    GOTHAM_MEDIUM("fonts/Gotham-Medium.otf"),
    GOTHAM_THIN("fonts/Gotham-Thin.otf"),
    REGULAR("fonts/MyriadPro-Regular.otf"),

    QUICKSAND("fonts/Quicksand_Book.otf"),
    QUICKSAND_BOLD("fonts/Quicksand_Bold.otf")
    ;

    private final String assetPath;

    FontType(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
