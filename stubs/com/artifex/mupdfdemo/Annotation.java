/*
 * Stand-in for the MuPDF viewer's annotation (com.artifex.mupdfdemo.Annotation), which can't be
 * had here: only the kinds the app asks MuPDFView.markupSelection for.
 */
package com.artifex.mupdfdemo;

public class Annotation {
    public enum Type { HIGHLIGHT, FREETEXT }
}
