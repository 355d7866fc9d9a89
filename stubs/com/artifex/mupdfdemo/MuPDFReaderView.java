/*
 * Stand-in for the MuPDF viewer's reader view (com.artifex.mupdfdemo.MuPDFReaderView), which can't
 * be had here: the plain ReaderView with the mode the app reads and sets. The stand-in pages have
 * no links to highlight and nothing to hit, so onHit is never called.
 */
package com.artifex.mupdfdemo;

import android.content.Context;

public class MuPDFReaderView extends ReaderView {
    public enum Mode { Viewing, Selecting, TAPCLOSE }

    private Mode mode = Mode.Viewing;
    private boolean linksHighlighted;

    public MuPDFReaderView(Context context) {
        super(context);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLinksHighlighted(boolean highlighted) {
        linksHighlighted = highlighted;
    }

    protected void onHit(Hit item) {
    }
}
