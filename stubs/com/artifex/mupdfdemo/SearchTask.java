/*
 * Stand-in for the MuPDF viewer's search task (com.artifex.mupdfdemo.SearchTask), which can't be
 * had here. It searches the text (PDFBox, through MuPDFCore) page by page on a worker thread and
 * reports the first view index holding it on the main thread.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class SearchTask {
    private final Context context;
    private final MuPDFCore core;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Thread worker;

    public SearchTask(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    protected abstract void onTextFound(SearchTaskResult result);

    /**
     * Searches from displayPage in direction (1 or -1); when the last result (at searchPage) is
     * on the page shown, from the page after it.
     */
    public void go(final String text, final int direction, int displayPage, int searchPage) {
        if (core == null || text == null || text.isEmpty()) return;
        stop();
        final int step = direction < 0 ? -1 : 1;
        final int start = searchPage == displayPage ? displayPage + step : displayPage;
        final Thread[] self = new Thread[1];
        // A plain thread with no progress dialog in this stub; the MuPDF viewer's SearchTask shows
        // one while it searches.
        self[0] = new Thread(() -> {
            for (int i = start; i >= 0 && i < core.countPages(); i += step) {
                if (Thread.currentThread().isInterrupted()) return;
                RectF[] hits = core.search(i, text);
                if (hits.length > 0) {
                    final SearchTaskResult result = new SearchTaskResult(text, i, hits);
                    main.post(() -> {
                        if (worker == self[0]) onTextFound(result);
                    });
                    return;
                }
            }
            main.post(() -> {
                if (worker == self[0]) Toast.makeText(context, "Text not found", Toast.LENGTH_SHORT).show();
            });
        });
        worker = self[0];
        self[0].start();
    }

    public void stop() {
        if (worker != null) worker.interrupt();
        worker = null;
    }
}
