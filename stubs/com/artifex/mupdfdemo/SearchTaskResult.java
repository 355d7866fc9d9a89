/*
 * Stand-in for the MuPDF viewer's search result (com.artifex.mupdfdemo.SearchTaskResult), which
 * can't be had here: the text, the view index it was found at and its boxes in points. One result
 * is current at a time; the page views mark its boxes.
 */
package com.artifex.mupdfdemo;

import android.graphics.RectF;

public class SearchTaskResult {
    private static SearchTaskResult current;

    public final String txt;
    public final int pageNumber;
    public final RectF[] searchBoxes;

    public SearchTaskResult(String txt, int pageNumber, RectF[] searchBoxes) {
        this.txt = txt;
        this.pageNumber = pageNumber;
        this.searchBoxes = searchBoxes;
    }

    public static SearchTaskResult get() {
        return current;
    }

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
