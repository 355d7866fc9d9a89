/*
 * Stand-in for the MuPDF viewer's core (com.artifex.mupdfdemo.MuPDFCore), native code that can't
 * be had here. It hands on to the stand-in fitz Document, so to PDFBox. With two display pages a
 * view index is a spread: index 0 is page 1 alone, index i shows pages 2i and 2i+1 (counted from
 * 1), and a last page left over stands alone. Highlights become PDF annotations, kept by save().
 * The package-private members serve the stand-in views (MuPDFPageView, SearchTask).
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Pair;

import com.artifex.mupdf.fitz.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MuPDFCore {
    private final Document doc;
    private int displayPages = 1;

    /** Opens the PDF at path; throws when there is no path or the file is no readable PDF. */
    public MuPDFCore(Context context, String path) throws Exception {
        if (path == null) throw new FileNotFoundException("No file");
        doc = new Document(new File(path));
    }

    /** The number of view indices: pages, or spreads with two display pages. */
    public int countPages() {
        int pages = doc.countPages();
        return displayPages == 2 && pages > 0 ? pages / 2 + 1 : pages;
    }

    public int countSinglePages() {
        return doc.countPages();
    }

    public int getDisplayPages() {
        return displayPages;
    }

    /**
     * Any value but 2 gives one page here, where the real core throws for a value other than 1 or
     * 2.
     */
    public void setDisplayPages(int pages) {
        displayPages = pages == 2 ? 2 : 1;
    }

    public boolean needsPassword() {
        return doc.needsPassword();
    }

    public boolean authenticatePassword(String password) {
        return doc.authenticatePassword(password);
    }

    /** True once a highlight was added and not yet saved. */
    public boolean hasChanges() {
        return doc.hasChanges();
    }

    public boolean isUnencryptedPDF() {
        return !doc.needsPassword() && !doc.isEncrypted();
    }

    /**
     * This stub always answers "PDF"; the real core reports the format of the file it opened.
     */
    public void save() throws IOException {
        doc.save();
    }

    public String fileFormat() {
        return "PDF";
    }

    /** Alerts come from a document's JavaScript, which PDFBox does not run: there are none. */
    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    /** Returns null at once: no alert will come (see startAlerts). */
    public MuPDFAlert waitForAlert() {
        return null;
    }

    public void replyToAlert(MuPDFAlert alert) {
    }

    public void onDestroy() {
        doc.destroy();
    }

    /** The lines of words shown at a view index, each word with its box in points. */
    public TextWord[][] textLines(int index) {
        List<TextWord[]> lines = new ArrayList<>();
        float dx = 0;
        for (int page : pagesOf(index)) {
            for (List<Pair<String, RectF>> line : doc.textLines(page)) {
                TextWord[] words = new TextWord[line.size()];
                for (int i = 0; i < words.length; i++) {
                    words[i] = new TextWord();
                    words[i].set(line.get(i).second);
                    words[i].offset(dx, 0);
                    words[i].w = line.get(i).first;
                }
                lines.add(words);
            }
            dx += doc.pageSize(page).x;
        }
        return lines.toArray(new TextWord[0][]);
    }

    /** The pages (from 0) shown at a view index. */
    int[] pagesOf(int index) {
        int pages = doc.countPages();
        if (index < 0 || index >= countPages()) return new int[0];
        if (displayPages != 2) return new int[]{index};
        if (index == 0) return new int[]{0};
        int first = 2 * index - 1;
        return first + 1 < pages ? new int[]{first, first + 1} : new int[]{first};
    }

    /** The size in points of what is shown at a view index (a spread is the pages side by side). */
    PointF getPageSize(int index) {
        PointF size = new PointF(0, 0);
        for (int page : pagesOf(index)) {
            PointF p = doc.pageSize(page);
            size.x += p.x;
            size.y = Math.max(size.y, p.y);
        }
        return size.x == 0 ? doc.pageSize(0) : size;
    }

    /** Draws the text of what is shown at a view index, scale pixels to a point. */
    void drawPage(Canvas canvas, int index, float scale) {
        canvas.save();
        for (int page : pagesOf(index)) {
            doc.drawPage(page, canvas, scale);
            canvas.translate(doc.pageSize(page).x * scale, 0);
        }
        canvas.restore();
    }

    String getText(int index) {
        StringBuilder text = new StringBuilder();
        for (int page : pagesOf(index)) text.append(doc.pageText(page));
        return text.toString();
    }

    /** Highlights the boxes (in points of what is shown at a view index) on the pages they lie on. */
    void addHighlight(int index, List<RectF> boxes) {
        float dx = 0;
        for (int page : pagesOf(index)) {
            float width = doc.pageSize(page).x;
            List<RectF> onPage = new ArrayList<>();
            for (RectF box : boxes) {
                if (box.centerX() >= dx && box.centerX() < dx + width) {
                    RectF b = new RectF(box);
                    b.offset(-dx, 0);
                    onPage.add(b);
                }
            }
            try {
                doc.addHighlight(page, onPage);
            } catch (IOException ignored) {
            }
            dx += width;
        }
    }

    /** The highlighted boxes in points of what is shown at a view index. */
    List<RectF> highlights(int index) {
        List<RectF> boxes = new ArrayList<>();
        float dx = 0;
        for (int page : pagesOf(index)) {
            for (RectF box : doc.highlights(page)) {
                box.offset(dx, 0);
                boxes.add(box);
            }
            dx += doc.pageSize(page).x;
        }
        return boxes;
    }

    /** The boxes in points where what is shown at a view index holds text. */
    RectF[] search(int index, String text) {
        List<RectF> hits = new ArrayList<>();
        float dx = 0;
        for (int page : pagesOf(index)) {
            for (RectF hit : doc.search(page, text)) {
                hit.offset(dx, 0);
                hits.add(hit);
            }
            dx += doc.pageSize(page).x;
        }
        return hits.toArray(new RectF[0]);
    }
}
