/*
 * Stand-in for the MuPDF viewer's paging view (com.artifex.mupdfdemo.ReaderView), which can't be
 * had here. A plain AdapterView that shows the adapter's view for the displayed index, fitted and
 * centred (times mScale); a fling turns the page, a tap reports onTapMainDocArea, a long press and
 * the drags after it go to onLongPressAt and onDragTo.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ReaderView extends AdapterView<Adapter> {
    /** Applied to each page view by applyToChildren. */
    public static abstract class ViewMapper {
        public abstract void applyToView(View view);
    }

    /** The share of the view's size that the page fills. */
    public float mScale = 1f;
    /** Kept for the app: true while the page is not locked. */
    public boolean checkLock = true;

    private Adapter adapter;
    private int current;
    private View child;
    private boolean horizontal = true;
    private final GestureDetector gestures;

    public ReaderView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTapMainDocArea();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongPressAt(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return onDragTo(e2.getX(), e2.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (onDragTo(e2.getX(), e2.getY())) return true;
                float v = horizontal ? vx : vy;
                if (Math.abs(v) < Math.abs(horizontal ? vy : vx)) return false;
                if (v < 0) smartMoveForwards(); else smartMoveBackwards();
                onDocMotion();
                return true;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        if (child != null) removeViewInLayout(child);
        child = null;
        showChild();
    }

    /**
     * Gives the page shown in this stub, and setSelection moves to a page; the MuPDF viewer's
     * ReaderView throws UnsupportedOperationException from both.
     */
    @Override
    public View getSelectedView() {
        return child;
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    /** Shows index when the adapter has it, and reports it to onMoveToChild. */
    public void setDisplayedViewIndex(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) return;
        current = index;
        onMoveToChild(index);
        showChild();
    }

    public View getDisplayedView() {
        return child;
    }

    /**
     * Reaches only the displayed page in this stub; the MuPDF viewer applies the mapper to every
     * page view it keeps, neighbours included.
     */
    public void applyToChildren(ViewMapper mapper) {
        if (child != null) mapper.applyToView(child);
    }

    /** Redraws the page view, so it shows the current search result. */
    public void resetupChildren() {
        if (child != null) child.invalidate();
    }

    public void refreshLayout() {
        requestLayout();
        if (child != null) {
            child.requestLayout();
            child.invalidate();
        }
    }

    public void smartMoveForwards() {
        setDisplayedViewIndex(current + 1);
    }

    public void smartMoveBackwards() {
        setDisplayedViewIndex(current - 1);
    }

    /** Whether a sideways fling (true) or an upward one turns the page. */
    public void setScrollingDirectionHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    protected void onMoveToChild(int index) {
    }

    protected void onTapMainDocArea() {
    }

    protected void onDocMotion() {
    }

    /** A long press at x, y (pixels of this view). */
    protected void onLongPressAt(float x, float y) {
    }

    /** A drag to x, y (pixels of this view); true when it was used, so it turns no page. */
    protected boolean onDragTo(float x, float y) {
        return false;
    }

    private void showChild() {
        if (adapter == null || current >= adapter.getCount()) return;
        View view = adapter.getView(current, child, this);
        if (view != child) {
            if (child != null) removeViewInLayout(child);
            child = view;
            addViewInLayout(view, 0, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
        view.requestLayout();
        view.invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(width, height);
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec((int) (width * mScale), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec((int) (height * mScale), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (child == null) return;
        int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
        int x = (right - left - w) / 2, y = (bottom - top - h) / 2;
        child.layout(x, y, x + w, y + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
