/*
 * Stand-in for the MuPDF viewer's PDF page view (com.artifex.mupdfdemo.MuPDFPageView), which can't
 * be had here: the plain PageView, with the page's text from MuPDFCore (PDFBox). It selects no
 * text and makes no annotations, so its selection members have nothing to act on and its
 * selection menu (popupWindow, shown at popLayout, j3, measuredHeight2) never opens.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class MuPDFPageView extends PageView implements MuPDFView {
    public PopupWindow popupWindow;
    public View popLayout;
    public int j3;
    public int measuredHeight2;

    public MuPDFPageView(Context context, MuPDFCore core) {
        super(context, core);
    }

    /** The text shown on this page view. */
    public String getText() {
        return core.getText(getPage());
    }

    public boolean isSelectedText() {
        return false;
    }

    @Override
    public void deselectText() {
    }

    @Override
    public void markupSelection(Annotation.Type type) {
    }

    @Override
    public void deleteSelectedAnnotation() {
    }
}
