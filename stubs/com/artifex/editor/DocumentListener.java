/*
 * Stand-in for the SmartOffice editor's document listener (com.artifex.editor.DocumentListener),
 * which can't be had here. The stand-in DocumentView calls it as its PDFBox-backed document loads.
 */
package com.artifex.editor;

import android.graphics.Rect;

public interface DocumentListener {
    /** pagesLoaded pages are ready. */
    void onPageLoaded(int pagesLoaded);

    /** Every page is ready. */
    void onDocCompleted();

    /** The document is locked; answer with DocumentView.providePassword. */
    void onPasswordRequired();

    void onViewChanged(float scale, int scrollX, int scrollY, Rect selectionRect);
}
