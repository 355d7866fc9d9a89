/*
 * Stand-in for the MuPDF viewer's reader view (com.artifex.mupdfdemo.MuPDFReaderView), which can't
 * be had here: the plain ReaderView with the mode the app reads and sets. The stand-in pages have
 * no links to highlight and nothing to hit, so onHit is never called. A long press starts a text
 * selection on the page shown (MuPDFPageView).
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;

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

    /**
     * Only stores the flag in this stub; the MuPDF viewer also redraws its page views with link
     * boxes shown or hidden.
     */
    public void setLinksHighlighted(boolean highlighted) {
        linksHighlighted = highlighted;
    }

    protected void onHit(Hit item) {
    }

    /** A long press selects the word under it (mode Selecting); drags then stretch the selection. */
    @Override
    protected void onLongPressAt(float x, float y) {
        View page = getDisplayedView();
        if (!(page instanceof MuPDFPageView)) return;
        if (((MuPDFPageView) page).selectWordAt(x - page.getLeft(), y - page.getTop())) setMode(Mode.Selecting);
    }

    @Override
    protected boolean onDragTo(float x, float y) {
        View page = getDisplayedView();
        if (mode != Mode.Selecting || !(page instanceof MuPDFPageView)) return false;
        ((MuPDFPageView) page).extendSelectionTo(x - page.getLeft(), y - page.getTop());
        return true;
    }
}
