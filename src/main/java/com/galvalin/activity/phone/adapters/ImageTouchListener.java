/*
 * Touch handler for a region view. If a PositionListener is set, it reports the view's id (the
 * question index). It consumes every touch event.
 */
package com.galvalin.activity.phone.adapters;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements android.view.View.OnTouchListener {

    final CustomImageView imageView;

    ImageTouchListener(CustomImageView customimageview) {
        imageView = customimageview;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if(imageView.listener != null)
            imageView.listener.onPositionChanged(view.getId());
        return true;
    }
}
