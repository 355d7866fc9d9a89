/*
 * Stand-in for MuPDF's structured text of a page (com.artifex.mupdf.fitz.StructuredText), part of
 * the native engine that can't be had here: it holds the page's text as the stand-in Document reads it.
 */
package com.artifex.mupdf.fitz;

public class StructuredText {
    private final String text;

    StructuredText(String text) {
        this.text = text;
    }

    /** The text, words separated by spaces and lines by newlines. */
    public String asText() {
        return text;
    }
}
