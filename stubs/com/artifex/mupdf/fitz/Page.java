/*
 * Stand-in for MuPDF's page (com.artifex.mupdf.fitz.Page), part of the native engine that can't be
 * had here: it gives the page's text through the stand-in Document (PDFBox).
 */
package com.artifex.mupdf.fitz;

public class Page {
    private final Document document;
    private final int number;

    Page(Document document, int number) {
        this.document = document;
        this.number = number;
    }

    public StructuredText toStructuredText() {
        return new StructuredText(document.pageText(number));
    }
}
