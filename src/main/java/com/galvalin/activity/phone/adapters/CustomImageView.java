/*
 * Draws a page image with tappable question regions laid over it. Call setup before the first
 * measure to supply the overlay container, page index, position listener and QuestionVO list. On
 * the first onMeasure it sizes itself and the container from the drawn image size times
 * AppUtils.scale. It then adds one bordered view per question on this page, placed from the
 * question's fractional x, y, width and height. Touching a region reports its question index to
 * the listener.
 */
package com.galvalin.activity.phone.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.listeners.PositionListener;

import java.util.ArrayList;

public class CustomImageView extends ImageView {
    Context context;
    ArrayList regions;
    /**
     * Page of the last region placed; reset to -1 at each layout so the first matching region
     * takes an absolute top.
     */
    int lastPage;
    /**
     * onMeasure can run many times; this flag limits layoutRegions to one run, otherwise every
     * pass would add duplicate region views.
     */
    boolean laidOut = false;
    PositionListener listener;
    private LinearLayout container;
    private int scaledHeight;
    private int scaledWidth;
    private int page;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setDefaultBorder(View view) {
        if(view != null)
            view.setBackgroundResource(R.drawable.test_white_border);
    }

    private void setSelectedBorder(View view) {
        if(view != null)
            view.setBackgroundResource(R.drawable.test_red_border);
    }

    public void layoutRegions() {
        lastPage = -1;
        if(regions.size() <= 0)
            return;
        // Pages are stored as 1-based strings, so getPage "3" matches page index 2.
        for(int i = 0; i < regions.size(); i++)
            if(page == Integer.parseInt(((QuestionVO)regions.get(i)).getPage()) - 1) {
                int top;
                // the first region on a page is placed from the top, later ones below the previous region
                if(i == 0 || page != lastPage) {
                    // Absolute top: y 0.25, scale 1.0 and scaledHeight 800 give 200 px.
                    top = (int)(Float.parseFloat(((QuestionVO)regions.get(i)).getY()) * AppUtils.scale * scaledHeight);
                    lastPage = page;
                } else {
                    float y = Float.parseFloat(((QuestionVO)regions.get(i)).getY());
                    float previousY = Float.parseFloat(((QuestionVO)regions.get(i - 1)).getY());
                    // The margin is the gap from the previous region's bottom: previous y 0.2 and
                    // height 0.1 with this y 0.4 give about 0.1 × 800 = 80 px.
                    top = (int)((y - (previousY + Float.parseFloat(((QuestionVO)regions.get(i - 1)).getHeight()))) * AppUtils.scale * scaledHeight);
                }
                // Left, width and height are all fractions of the drawn image times
                // AppUtils.scale; x 0.5 on width 600 at scale 1 gives 300 px.
                int left = (int)(Float.parseFloat(((QuestionVO)regions.get(i)).getX()) * AppUtils.scale * scaledWidth);
                int width = (int)(Float.parseFloat(((QuestionVO)regions.get(i)).getWidth()) * AppUtils.scale * scaledWidth);
                int height = (int)(Float.parseFloat(((QuestionVO)regions.get(i)).getHeight()) * AppUtils.scale * scaledHeight);
                View view = new View(context);
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(width, height);
                layoutparams.setMargins(left, top, 0, 0);
                view.setLayoutParams(layoutparams);
                // The view id is the question's index in the list, which ImageTouchListener
                // reports back.
                view.setId(i);
                container.addView(view);
                setDefaultBorder(view);
                // The region at AppUtils.questionIndex gets the red border over the default one.
                if(i == AppUtils.questionIndex)
                    setSelectedBorder(view);
                view.setOnTouchListener(new ImageTouchListener(this));
            }

    }

    public void setup(LinearLayout regionContainer, int pageIndex, Object positionListener, ArrayList questions) {
        container = regionContainer;
        page = pageIndex;
        context = getContext();
        listener = (PositionListener)positionListener;
        regions = questions;
    }

    /**
     * Precondition: setup has run and a drawable is set, since container and getDrawable are used
     * without checks.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float matrix[] = new float[9];
        getImageMatrix().getValues(matrix);
        // Indices 0 and 4 of the 3x3 matrix hold the x and y scales; intrinsic 1000x1400 at 0.8
        // gives 800x1120, and AppUtils.scale 1.5 then measures 1200x1680.
        float scaleX = matrix[0];
        float scaleY = matrix[4];
        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        scaledWidth = Math.round(scaleX * intrinsicWidth);
        scaledHeight = Math.round(scaleY * intrinsicHeight);
        setMeasuredDimension((int)(scaledWidth * AppUtils.scale), (int)(scaledHeight * AppUtils.scale));
        // The container is given the same size as the image, so region margins computed from the
        // same sizes line up.
        container.getLayoutParams().width = (int)(scaledWidth * AppUtils.scale);
        container.getLayoutParams().height = (int)(scaledHeight * AppUtils.scale);
        if(!laidOut) {
            layoutRegions();
            laidOut = true;
        }
    }
}
