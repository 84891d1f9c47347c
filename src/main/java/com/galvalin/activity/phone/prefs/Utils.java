/*
 * Helpers for converting dp to pixels, formatting file sizes for reading and detecting tablets
 * from a string resource.
 */
package com.galvalin.activity.phone.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.galvalin.activity.R;

import java.text.DecimalFormat;

public class Utils {

    public static int dpToPx(Resources resources, int dp) {

        // The float result is truncated, so 3 dp at density 1.5 gives 4 rather than 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }

    public static String formatFileSize(long size) {
        String hrSize = null;
        // Zero or negative sizes give "0" with no unit.
        if (size <= 0){
            hrSize = "0";
            return hrSize;
        }

        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Counts whole powers of 1024: for 1536 this is 1.06, floored to 1, so the output is "1.5
        // KB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        DecimalFormat dec = new DecimalFormat("#,##0.#");
        hrSize = dec.format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];

        return hrSize;
    }

    public static boolean isTablet(Context context){
        String device = context.getResources().getString(R.string.device_type);
        // True only when the device_type resource is exactly "tablet".
        if(device.equals("tablet")){
            return  true;
        }
        return false;
    }
}
