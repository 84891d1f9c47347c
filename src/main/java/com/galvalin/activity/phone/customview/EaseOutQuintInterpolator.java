/*
 * Eases progress out with (t-1)^5+1, which maps 0 to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.galvalin.activity.phone.customview;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float value) {
        --value;
        return (value * value * value * value * value) + 1;
    }
}
