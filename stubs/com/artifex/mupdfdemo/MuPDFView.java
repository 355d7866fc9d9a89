/*
 * Stand-in for the MuPDF viewer's page-view interface (com.artifex.mupdfdemo.MuPDFView), which
 * can't be had here. MuPDFPageView implements it.
 */
package com.artifex.mupdfdemo;

public interface MuPDFView {
    void deselectText();

    void markupSelection(Annotation.Type type);

    void deleteSelectedAnnotation();

    void releaseBitmaps();
}
