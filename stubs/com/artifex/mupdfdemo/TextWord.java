/*
 * Stand-in for the MuPDF viewer's word box (com.artifex.mupdfdemo.TextWord), which can't be had
 * here: a word of a page's text (w) and its box, as MuPDFCore.textLines gives them from PDFBox.
 */
package com.artifex.mupdfdemo;

import android.graphics.RectF;

public class TextWord extends RectF {
    public String w = "";
}
