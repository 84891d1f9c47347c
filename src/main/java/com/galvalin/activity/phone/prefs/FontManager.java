/*
 * Sets a TextView's typeface from a FontType name. Each font asset is loaded at most once and kept
 * in a static cache for the life of the process.
 */
package com.galvalin.activity.phone.prefs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

public final class FontManager {

    private static Map<FontType, Typeface> typefaceCache =
            new EnumMap<FontType, Typeface>(FontType.class);

    private static Typeface loadTypeface(Context context, FontType type) {
        final String path = type.getAssetPath();
        if (!typefaceCache.containsKey(type)) {
            typefaceCache.put(type,
                    Typeface.createFromAsset(context.getAssets(), path));
        }
        return typefaceCache.get(type);
    }

    public static void applyFont(Context context, View root,
                                 String typeCode) {
        // typeCode must equal a FontType constant name, or valueOf throws
        // IllegalArgumentException; root must be a TextView, or the cast throws.
        final FontType type = FontType.valueOf(typeCode);
        ((TextView) root).setTypeface(loadTypeface(context, type));
    }
}
