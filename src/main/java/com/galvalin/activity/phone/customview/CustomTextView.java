/*
 * A TextView that applies a FontType font when created. When built in code it always uses REGULAR.
 * When inflated it uses the font named by the TypefacedText attribute, falling back to REGULAR.
 */
package com.galvalin.activity.phone.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.FontManager;

public class CustomTextView extends TextView{

    public CustomTextView(Context context) {
        super(context);
        FontManager.applyFont(context, this, "REGULAR");
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TypefacedText, 0, 0);
        // The string is read before recycle because a recycled TypedArray must not be used.
        final String typefaceAssetPath = arr.getString(0);
        arr.recycle();
        if(typefaceAssetPath != null){
            FontManager.applyFont(context, this, typefaceAssetPath);
        }else{
           FontManager.applyFont(context, this, "REGULAR");
        }
    }


}
