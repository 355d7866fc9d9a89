/*
 * Stand-in for the MuPDF viewer's page view (com.artifex.mupdfdemo.PageView), which can't be had
 * here. It draws what is shown at its view index into a Bitmap: a white page with the text that
 * MuPDFCore (PDFBox) gives at its places, in night colours (light on dark) while the reader's "Mode" setting
 * is on, and marks the current search result's boxes. Like the
 * app's own version it is a Hilt view (Hilt_PageView, first-commit) that gets the app's repository.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import aa.SharePref;
import ba.Repository;

public abstract class PageView extends Hilt_PageView {
    /** The app's stored data (the selection menu's items), injected by Hilt_PageView. */
    Repository repository;
    protected final MuPDFCore core;
    private int page = -1;
    private Bitmap bitmap;
    private final Paint hit = new Paint();
    /** Turns the page's colours round (white to black, black to white) for night mode. */
    private final Paint night = new Paint();

    public PageView(Context context, MuPDFCore core) {
        super(context);
        this.core = core;
        hit.setColor(0x6000BCD4);
        night.setColorFilter(new ColorMatrixColorFilter(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
        setWillNotDraw(false);
    }

    /** Shows the view index page. */
    void setPage(int page) {
        if (page != this.page) releaseBitmaps();
        this.page = page;
        requestLayout();
        invalidate();
    }

    int getPage() {
        return page;
    }

    public void releaseBitmaps() {
        bitmap = null;
    }

    float scale() {
        PointF size = core.getPageSize(page);
        return Math.min(getWidth() / size.x, getHeight() / size.y);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        PointF size = core.getPageSize(page);
        int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        float scale = Math.min(width / size.x, height / size.y);
        setMeasuredDimension((int) (size.x * scale), (int) (size.y * scale));
    }

    /**
     * Empty in this stub, which draws the page itself; the MuPDF viewer's PageView lays out its
     * page image and busy indicator here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) return;
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas paper = new Canvas(bitmap);
            paper.drawColor(Color.WHITE);
            core.drawPage(paper, page, scale());
        }
        canvas.drawBitmap(bitmap, 0, 0, new SharePref(getContext()).getBoolean("Mode", false) ? night : null);
        SearchTaskResult result = SearchTaskResult.get();
        if (result != null && result.pageNumber == page) {
            float scale = scale();
            for (RectF box : result.searchBoxes) {
                canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, hit);
            }
        }
    }
}
