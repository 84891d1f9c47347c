/*
 * An EditText whose font is named by the TypefacedText layout attribute, with REGULAR used when
 * the attribute is absent. The value must match a FontType constant exactly. Only the XML
 * constructor exists, so this view is created by inflation.
 */
package com.galvalin.activity.phone.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.FontManager;

public class CustomEdittext extends EditText{

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TypefacedText, 0, 0);
        final String typefaceAssetPath = arr.getString(0);
        arr.recycle();
        if(typefaceAssetPath != null){
            FontManager.applyFont(context, this, typefaceAssetPath);
        }else{
            FontManager.applyFont(context, this, "REGULAR");
        }
    }
}
