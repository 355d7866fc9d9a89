/*
 * Stand-in for the page view inside the SmartOffice editor's DocumentView, which can't be had
 * here. It draws the DocumentView's current page from the stand-in fitz Document (PDFBox): a white
 * page with the page's text at its places (a page without text, such as a scan, as PDFBox renders
 * it), the search hits and the words read aloud marked, and the page's notes as yellow boxes; a
 * fling turns the page, a long press starts a note. Its content description is the page's text.
 */
package com.artifex.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.artifex.mupdf.fitz.Document;

public class DocView extends View {
    /** The selection menu; the stand-in selects no text, so it never opens one. */
    public PopupWindow popupWindow;

    private final DocumentView owner;
    private final Paint paper = new Paint();
    private final Paint edge = new Paint();
    private final Paint hit = new Paint();
    private final Paint spoken = new Paint();
    private final Paint noteBox = new Paint();
    private final Paint noteText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Bitmap picture;
    private String pictureKey;

    DocView(Context context, DocumentView owner) {
        super(context);
        this.owner = owner;
        paper.setColor(Color.WHITE);
        edge.setColor(Color.LTGRAY);
        edge.setStyle(Paint.Style.STROKE);
        hit.setColor(0x6000BCD4);
        spoken.setColor(0x60FF9800);
        noteBox.setColor(0xFFFFEB3B);
        noteText.setColor(Color.BLACK);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                owner.performLongClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float v = Math.abs(vx) > Math.abs(vy) ? vx : vy;
                owner.goToPage(owner.getPageNumber() - 1 + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Document document = owner.getDocument();
        if (document == null || document.needsPassword() || getWidth() == 0) return;
        int page = owner.getPageNumber() - 1;
        PointF size = document.pageSize(page);
        float scale = Math.min(getWidth() / size.x, getHeight() / size.y);
        canvas.save();
        canvas.translate((getWidth() - size.x * scale) / 2, (getHeight() - size.y * scale) / 2);
        canvas.drawRect(0, 0, size.x * scale, size.y * scale, paper);
        canvas.drawRect(0, 0, size.x * scale, size.y * scale, edge);
        if (document.pageText(page).trim().isEmpty()) {
            String key = System.identityHashCode(document) + ":" + page + "@" + scale;
            if (!key.equals(pictureKey)) {
                picture = document.renderPage(page, scale);
                pictureKey = key;
            }
            if (picture != null) canvas.drawBitmap(picture, null, new RectF(0, 0, size.x * scale, size.y * scale), null);
        } else {
            document.drawPage(page, canvas, scale);
        }
        for (RectF box : owner.getSearchHits()) {
            canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, hit);
        }
        for (RectF box : owner.getSpokenBoxes(page)) {
            canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, spoken);
        }
        float top = 8 * scale;
        noteText.setTextSize(10 * scale);
        for (DocumentView.Note note : owner.getNotes(page)) {
            canvas.drawRect(8 * scale, top, 160 * scale, top + 16 * scale, noteBox);
            canvas.drawText(note.getText(), 12 * scale, top + 12 * scale, noteText);
            top += 20 * scale;
        }
        canvas.restore();
    }
}
