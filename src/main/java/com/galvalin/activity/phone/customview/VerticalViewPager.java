/*
 * Scrolls its own content along y. Page n sits n strides down, where a stride is the page height
 * plus the margin, and the current page fills the view when scrollY equals currentItem strides. A
 * gesture moves through the states: past the touch slop it drags the scroll directly; on release
 * settle starts the Scroller; computeScroll steps it each frame and posts completeScroll when it
 * ends. items holds one ItemInfo per live adapter page, and every adapter change is wrapped in
 * startUpdate and finishUpdate. State restored before an adapter exists waits in restored.
 */
package com.galvalin.activity.phone.customview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pager whose pages stand one under another, each as high as the pager, with the page margin
 * between them (a negative margin makes neighbours overlap). A vertical drag moves the pages; on
 * release, or after a fling, they settle on the nearest page, or the next one in the fling's
 * direction. The current page and one page on each side are kept as children.
 */
public class VerticalViewPager extends ViewGroup {
    static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};
    /**
     * In SETTLING populate does nothing, and onLayout snaps the scroll to the current page only in
     * IDLE.
     */
    static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Length of every settle animation in milliseconds, whatever the distance to travel.
     */
    private static final int SETTLE_DURATION = 400;

    /**
     * One entry per page the adapter has instantiated; after a populate that runs there are at
     * most three, the current item and its neighbours.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Scratch list that getChildDrawingOrder reuses to hold the children sorted by viewOrder.
     */
    private final ArrayList<View> drawingOrder = new ArrayList<View>();
    private final ItemInfoComparator itemOrder = new ItemInfoComparator();
    private final ViewLayoutComparator viewOrder = new ViewLayoutComparator();
    /**
     * A single instance, so computeScroll can remove a pending run before posting it again.
     */
    private final Runnable completeScroll = new CompleteScrollRunnable(this);
    private final Scroller scroller;
    /**
     * Distance in pixels the finger must move away from downY before a drag starts.
     */
    private final int touchSlop;
    /**
     * Release speed in pixels per second above which a release counts as a fling.
     */
    private final int minFlingVelocity;
    PagerAdapter adapter;
    int currentItem;
    private PagerDataSetObserver observer;
    private int pageMargin;
    private int scrollState;
    /**
     * True only while onMeasure runs populate, so pages added then go through addViewInLayout
     * instead of requesting a new layout.
     */
    private boolean inLayout;
    private boolean dragging;
    /**
     * downY is where the gesture began and is used for the slop test; lastY is the previous point,
     * and each move's delta is measured from it.
     */
    private float downY;
    private float lastY;
    private VelocityTracker velocityTracker;
    private SavedState restored;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Without this the framework never calls getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
        setAccessibilityDelegate(new PagerAccessibilityDelegate(this));
    }

    /**
     * The pages are made at the next measure, when the pager is in its window.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        // The old adapter's pages are destroyed in one update batch, and its observer is removed
        // so its later changes are no longer seen here.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo info : items) {
                adapter.destroyItem(this, info.position, info.object);
            }
            adapter.finishUpdate(this);
            items.clear();
        }
        adapter = newAdapter;
        currentItem = 0;
        // Returns to the top because item 0 becomes current, unless a restored position replaces
        // it below.
        scrollTo(0, 0);
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerDataSetObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            // Saved state that arrived before any adapter is handed to the first adapter set
            // afterwards and then cleared, so it is applied only once.
            if (restored != null) {
                adapter.restoreState(restored.adapterState, restored.loader);
                currentItem = restored.position;
                restored = null;
            }
        }
        requestLayout();
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    void setScrollState(int state) {
        scrollState = state;
    }

    /**
     * 1 is towards the next pages, -1 towards the previous ones.
     */
    boolean canScrollInDirection(int direction) {
        if (adapter == null) {
            return false;
        }
        // The last page's offset is (count - 1) strides. For example, 4 pages of height 800 with a
        // margin of 20 give 2460, so direction 1 returns false at scrollY 2460.
        return direction < 0 ? getScrollY() > 0
                : getScrollY() < (adapter.getCount() - 1) * pageStride();
    }

    /**
     * Drops the pages the adapter no longer holds, moves the others to their new positions and
     * keeps the current item within the new count.
     */
    void dataSetChanged() {
        int count = adapter.getCount();
        adapter.startUpdate(this);
        // Runs backwards so that removing entry i does not shift the entries still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo info = items.get(i);
            int position = adapter.getItemPosition(info.object);
            // POSITION_UNCHANGED is replaced by the old position first; otherwise its negative
            // value would be stored as the page's position.
            if (position == PagerAdapter.POSITION_UNCHANGED) {
                position = info.position;
            }
            // A page whose new position falls beyond a smaller count is destroyed in the same way
            // as one the adapter drops.
            if (position == PagerAdapter.POSITION_NONE || position >= count) {
                adapter.destroyItem(this, info.position, info.object);
                items.remove(i);
            } else {
                info.position = position;
            }
        }
        adapter.finishUpdate(this);
        // With an empty adapter count - 1 is -1 and the max gives 0; populate then makes no pages,
        // since its last index is -1.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        populate();
        requestLayout();
    }

    /**
     * Makes the pages next to the current item and drops those further away. While the pages
     * settle nothing changes; CompleteScrollRunnable calls this again once they stand.
     */
    void populate() {
        if (adapter == null || scrollState == SCROLL_STATE_SETTLING) {
            return;
        }
        // The window is currentItem-1 to currentItem+1, cut to 0..count-1. For example, current 0
        // of 5 gives 0..1, and current 4 of 5 gives 3..4.
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        adapter.startUpdate(this);
        // Pages outside the window are destroyed before the missing ones are made, all within the
        // same update batch.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo info = items.get(i);
            if (info.position < first || info.position > last) {
                adapter.destroyItem(this, info.position, info.object);
                items.remove(i);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = adapter.instantiateItem(this, position);
                items.add(info);
            }
        }
        // New entries were appended at the end, so the list is sorted again with itemOrder.
        Collections.sort(items, itemOrder);
        ItemInfo current = infoForPosition(currentItem);
        if (current != null) {
            adapter.setPrimaryItem(this, currentItem, current.object);
        }
        adapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : items) {
            // Asks the adapter to match a child to its page, because the page object need not be
            // the view itself.
            if (adapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Depends on the last measure, so page sizes are only correct after onMeasure has run.
     */
    private int pageHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Distance between the tops of neighbouring pages; a negative pageMargin shortens it so that
     * pages overlap.
     */
    private int pageStride() {
        return pageHeight() + pageMargin;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child with layout params of another type gets fresh default VerticalLayoutParams, and
        // none of the original values are kept.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        // During measure the child is added without requestLayout, so no layout request starts
        // from inside the layout pass.
        if (inLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes whatever size its specs give and never sizes itself to its pages; under
        // an UNSPECIFIED spec it is 0 in that dimension.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // populate runs after the pager's own size is set, so any new pages are measured in this
        // same pass, and with inLayout set so addView takes the in-layout path.
        inLayout = true;
        populate();
        inLayout = false;
        // Each page is measured exactly to the inner width and the page height.
        int width = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(pageHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = infoForChild(child);
            if (info != null) {
                ((VerticalLayoutParams) child.getLayoutParams()).position = info.position;
                // For example, with height 800 and margin 20, page 2's top is paddingTop + 1640.
                int top = getPaddingTop() + info.position * pageStride();
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            }
        }
        // Snapping only when idle stops a relayout from making the pages jump during a drag or a
        // settle.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollTo(0, currentItem * pageStride());
        }
    }

    /**
     * Pages are drawn in page order, so where they overlap the later page lies on top.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The sorted order is rebuilt at the start of each drawing pass (i == 0) or when the child
        // count has changed, then reused for the other indices.
        if (i == 0 || drawingOrder.size() != childCount) {
            drawingOrder.clear();
            for (int c = 0; c < childCount; c++) {
                drawingOrder.add(getChildAt(c));
            }
            Collections.sort(drawingOrder, viewOrder);
        }
        return indexOfChild(drawingOrder.get(i));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every event goes to the velocity tracker, so the fling speed at release also counts the
        // moves seen before the drag was taken over.
        track(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = lastY = event.getY();
            // A touch during a settle stops the animation and becomes a drag at once, with no slop
            // needed.
            if (scrollState == SCROLL_STATE_SETTLING) {
                scroller.abortAnimation();
                startDrag();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getY() - downY) > touchSlop) {
            lastY = event.getY();
            startDrag();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
        }
        // Once dragging, true takes the rest of the gesture away from the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pages the pager does not consume touches.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    lastY = event.getY();
                    startDrag();
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageStride();
                    // Moving the finger up by d raises scrollY by d; the result is clamped to
                    // 0..(count-1) strides, so neither end can be pulled past.
                    int y = (int) (getScrollY() + lastY - event.getY());
                    lastY = event.getY();
                    scrollTo(0, Math.max(0, Math.min(max, y)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second; a negative value means the finger moved up, towards later
                    // pages.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // At least 1, so the divisions below never divide by zero before the pager has
                    // a size.
                    int stride = Math.max(1, pageStride());
                    // The page whose top is at or above the scroll position. For example, with
                    // stride 820 and scrollY 1000 this is 1: an upward fling settles on 2, a
                    // downward one on 1, and a slow release rounds 1.22 to 1.
                    int page = getScrollY() / stride;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        settle(velocity < 0 ? page + 1 : page);
                    } else {
                        settle(Math.round(getScrollY() / (float) stride));
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag returns to the page it started on, because a drag never
                    // changes currentItem.
                    settle(currentItem);
                }
                endDrag();
                break;
        }
        return true;
    }

    private void track(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Asks the parent not to intercept, so a scrolling parent cannot take the gesture once the
     * drag has begun.
     */
    private void startDrag() {
        dragging = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * The tracker is recycled when each gesture ends; track obtains a new one for the next
     * gesture.
     */
    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settle(int item) {
        // The target is clamped to existing pages. populate runs before the state becomes
        // SETTLING, because it does nothing once settling, so the target's neighbours exist before
        // the scroll starts.
        currentItem = Math.max(0, Math.min(adapter.getCount() - 1, item));
        populate();
        setScrollState(SCROLL_STATE_SETTLING);
        // startScroll takes the remaining distance, not the end point: the target's offset minus
        // the current scrollY.
        scroller.startScroll(0, getScrollY(), 0, currentItem * pageStride() - getScrollY(),
                SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves to its current y and asks for another frame;
        // after it finishes, any call made while still SETTLING posts completeScroll, with at most
        // one run pending.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            removeCallbacks(completeScroll);
            post(completeScroll);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new VerticalLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new VerticalLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof VerticalLayoutParams;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentItem;
        if (adapter != null) {
            state.adapterState = adapter.saveState();
        }
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With an adapter present the state is applied at once; the position is clamped because
        // the adapter may now hold fewer pages. Otherwise the state waits in restored for
        // setAdapter.
        if (adapter != null) {
            adapter.restoreState(saved.adapterState, saved.loader);
            currentItem = Math.max(0, Math.min(adapter.getCount() - 1, saved.position));
            populate();
            requestLayout();
        } else {
            restored = saved;
        }
    }

    /**
     * The current item and the adapter's own state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    private final SavedStateCreator callbacks = new SavedStateCreator();

                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return callbacks.createFromParcel(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return callbacks.createFromParcel(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return callbacks.newArray(size);
                    }
                };
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Falls back to this class's loader when none is given, so adapterState can still be
            // read.
            this.loader = loader != null ? loader : getClass().getClassLoader();
            position = in.readInt();
            adapterState = in.readParcelable(this.loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The write order here, position then adapterState, must match the read order in the
            // Parcel constructor.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
