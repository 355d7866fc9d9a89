/*
 * Stand-in for MuPDF's document class (com.artifex.mupdf.fitz.Document), a native engine that
 * can't be had here. It hands on to PDFBox: it opens a real PDF file or stream, counts its pages,
 * checks passwords, and gives each page's text, words with their boxes, search hits and size, and
 * draws a page's text (a page without text: its picture) onto a Canvas or renders the whole page; it adds highlight annotations and saves them into the file.
 * The other MuPDF stand-ins (solib, editor, mupdfdemo) read their documents through it; the
 * members below "Used by the other stand-ins" are for them.
 */
package com.artifex.mupdf.fitz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Pair;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Document {
    private final File file;
    private final byte[] bytes;
    private String password = "";
    private boolean changed;
    private PDDocument pdf;
    private final Map<Integer, PageText> pages = new HashMap<>();

    /** Opens a PDF file; a file that needs a password opens locked (see needsPassword). */
    public Document(File file) throws IOException {
        this.file = file;
        this.bytes = null;
        load("");
    }

    /** Opens a PDF from a stream, which is read to its end and closed. */
    public Document(InputStream in) throws IOException {
        this.file = null;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            this.bytes = out.toByteArray();
        }
        load("");
    }

    private boolean load(String pass) throws IOException {
        try {
            pdf = file != null ? PDDocument.load(file, pass) : PDDocument.load(bytes, pass);
            password = pass;
            pages.clear();
            return true;
        } catch (InvalidPasswordException e) {
            return false;
        }
    }

    /** True while the document is locked by a password that has not been given. */
    public synchronized boolean needsPassword() {
        return pdf == null;
    }

    /** Unlocks the document; true when the password opens it (or it was not locked). */
    public synchronized boolean authenticatePassword(String pass) {
        if (pdf != null) return true;
        try {
            return load(pass == null ? "" : pass);
        } catch (IOException e) {
            return false;
        }
    }

    /** The number of pages, or 0 while the document is locked. */
    public synchronized int countPages() {
        return pdf == null ? 0 : pdf.getNumberOfPages();
    }

    /** The page with this index (from 0). */
    public Page loadPage(int number) {
        return new Page(this, number);
    }

    public synchronized void destroy() {
        if (pdf != null) {
            try {
                pdf.close();
            } catch (IOException ignored) {
            }
            pdf = null;
        }
        pages.clear();
    }

    // Used by the other stand-ins.

    /** True when the file is encrypted, even if it opened without a password. */
    public synchronized boolean isEncrypted() {
        return pdf != null && pdf.isEncrypted();
    }

    /** The page's size in points, width and height as shown (after the page's rotation). */
    public synchronized PointF pageSize(int page) {
        if (pdf == null || page < 0 || page >= pdf.getNumberOfPages()) return new PointF(612, 792);
        PDPage p = pdf.getPage(page);
        PDRectangle box = p.getCropBox();
        boolean turned = p.getRotation() % 180 != 0;
        return turned ? new PointF(box.getHeight(), box.getWidth()) : new PointF(box.getWidth(), box.getHeight());
    }

    /** The page's text: words separated by spaces, lines by newlines; "" for a page out of range. */
    public synchronized String pageText(int page) {
        return page(page).text;
    }

    /** The page's lines, each a list of words with their boxes in points (top-left origin). */
    public synchronized List<List<Pair<String, RectF>>> textLines(int page) {
        return page(page).lines;
    }

    /** A box for each place the page's text holds needle, ignoring case and line breaks. */
    public synchronized List<RectF> search(int page, String needle) {
        List<RectF> hits = new ArrayList<>();
        PageText t = page(page);
        if (needle == null || needle.trim().isEmpty()) return hits;
        String hay = t.text.replace('\n', ' ').toLowerCase(Locale.ROOT);
        String find = needle.toLowerCase(Locale.ROOT);
        for (int at = hay.indexOf(find); at >= 0; at = hay.indexOf(find, at + find.length())) {
            RectF hit = null;
            for (int i = at; i < at + find.length(); i++) {
                RectF box = t.boxes.get(i);
                if (box == null) continue;
                if (hit == null) hit = new RectF(box); else hit.union(box);
            }
            if (hit != null) hits.add(hit);
        }
        return hits;
    }

    /**
     * Draws the page's words in black at their places and widths, scale pixels to a point; a page
     * without text (a scanned page) is drawn as PDFBox renders it.
     */
    public synchronized void drawPage(int page, Canvas canvas, float scale) {
        if (page(page).lines.isEmpty()) {
            Bitmap picture = renderPage(page, scale);
            if (picture != null) canvas.drawBitmap(picture, 0, 0, null);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        for (List<Pair<String, RectF>> line : page(page).lines) {
            for (Pair<String, RectF> word : line) {
                RectF box = word.second;
                paint.setTextScaleX(1f);
                paint.setTextSize(Math.max(1f, box.height() * scale * 1.3f));
                float width = paint.measureText(word.first);
                if (width > 0) paint.setTextScaleX(Math.max(0.5f, Math.min(2f, box.width() * scale / width)));
                canvas.drawText(word.first, box.left * scale, box.bottom * scale, paint);
            }
        }
    }

    /** The whole page as PDFBox renders it (its pictures too), scale pixels to a point; null for a page out of range. */
    public synchronized Bitmap renderPage(int page, float scale) {
        if (pdf == null || page < 0 || page >= pdf.getNumberOfPages()) return null;
        try {
            BufferedImage image = new PDFRenderer(pdf).renderImage(page, scale);
            int width = image.getWidth(), height = image.getHeight();
            return Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            return null;
        }
    }

    /** Adds a highlight annotation over the boxes (in points, top-left origin) of a page. */
    public synchronized void addHighlight(int page, List<RectF> boxes) throws IOException {
        if (pdf == null || page < 0 || page >= pdf.getNumberOfPages() || boxes.isEmpty()) return;
        PDPage p = pdf.getPage(page);
        PDRectangle crop = p.getCropBox();
        float[] quads = new float[boxes.size() * 8];
        RectF all = new RectF(boxes.get(0));
        for (int i = 0; i < boxes.size(); i++) {
            RectF b = boxes.get(i);
            all.union(b);
            float left = crop.getLowerLeftX() + b.left, right = crop.getLowerLeftX() + b.right;
            float top = crop.getUpperRightY() - b.top, bottom = crop.getUpperRightY() - b.bottom;
            float[] q = {left, top, right, top, left, bottom, right, bottom};
            System.arraycopy(q, 0, quads, i * 8, 8);
        }
        PDAnnotationTextMarkup mark = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT);
        mark.setRectangle(new PDRectangle(crop.getLowerLeftX() + all.left, crop.getUpperRightY() - all.bottom, all.width(), all.height()));
        mark.setQuadPoints(quads);
        mark.setColor(new PDColor(new float[]{1, 1, 0}, PDDeviceRGB.INSTANCE));
        p.getAnnotations().add(mark);
        changed = true;
    }

    /** The boxes (in points, top-left origin) of the page's highlight annotations. */
    public synchronized List<RectF> highlights(int page) {
        List<RectF> boxes = new ArrayList<>();
        if (pdf == null || page < 0 || page >= pdf.getNumberOfPages()) return boxes;
        PDPage p = pdf.getPage(page);
        PDRectangle crop = p.getCropBox();
        try {
            for (PDAnnotation a : p.getAnnotations()) {
                if (!(a instanceof PDAnnotationTextMarkup) || !PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT.equals(a.getSubtype())) continue;
                float[] q = ((PDAnnotationTextMarkup) a).getQuadPoints();
                for (int i = 0; q != null && i + 7 < q.length; i += 8) {
                    float left = Math.min(q[i], q[i + 4]) - crop.getLowerLeftX(), right = Math.max(q[i + 2], q[i + 6]) - crop.getLowerLeftX();
                    float top = crop.getUpperRightY() - Math.max(q[i + 1], q[i + 3]), bottom = crop.getUpperRightY() - Math.min(q[i + 5], q[i + 7]);
                    boxes.add(new RectF(left, top, right, bottom));
                }
            }
        } catch (IOException ignored) {
        }
        return boxes;
    }

    /** True once an annotation was added and not yet saved. */
    public synchronized boolean hasChanges() {
        return changed;
    }

    /** Writes the document back over its file. */
    public synchronized void save() throws IOException {
        if (pdf == null || file == null) return;
        File saving = new File(file.getPath() + ".saving");
        pdf.save(saving);
        pdf.close();
        pdf = null;
        if (!saving.renameTo(file)) throw new IOException("Cannot replace " + file);
        changed = false;
        load(password);
    }

    private PageText page(int page) {
        PageText t = pages.get(page);
        if (t == null) {
            try {
                t = new PageText();
                if (pdf != null && page >= 0 && page < pdf.getNumberOfPages()) t.read(pdf, page);
            } catch (IOException e) {
                t = PageText.EMPTY;
            }
            pages.put(page, t);
        }
        return t;
    }

    /** One page's text with a box for each character (null for the separators). */
    private static final class PageText extends PDFTextStripper {
        static final PageText EMPTY = empty();
        String text = "";
        final List<RectF> boxes = new ArrayList<>();
        final List<List<Pair<String, RectF>>> lines = new ArrayList<>();
        private final StringBuilder built = new StringBuilder();
        private List<Pair<String, RectF>> line = new ArrayList<>();

        PageText() throws IOException {
            super();
        }

        private static PageText empty() {
            try {
                return new PageText();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        void read(PDDocument pdf, int page) throws IOException {
            setSortByPosition(true);
            setStartPage(page + 1);
            setEndPage(page + 1);
            getText(pdf);
            if (!line.isEmpty()) lines.add(line);
            text = built.toString();
        }

        @Override
        protected void writeString(String text, List<TextPosition> positions) {
            if (text.isEmpty() || positions.isEmpty()) return;
            StringBuilder word = new StringBuilder();
            RectF wordBox = null;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    wordBox = endWord(word, wordBox);
                    separator(' ');
                    continue;
                }
                TextPosition p = positions.get(Math.min(i * positions.size() / text.length(), positions.size() - 1));
                float left = p.getXDirAdj(), bottom = p.getYDirAdj();
                RectF box = new RectF(left, bottom - p.getHeightDir(), left + p.getWidthDirAdj(), bottom);
                built.append(c);
                boxes.add(box);
                word.append(c);
                if (wordBox == null) wordBox = new RectF(box); else wordBox.union(box);
            }
            endWord(word, wordBox);
        }

        private RectF endWord(StringBuilder word, RectF box) {
            if (word.length() > 0) line.add(new Pair<>(word.toString(), box));
            word.setLength(0);
            return null;
        }

        @Override
        protected void writeWordSeparator() {
            separator(' ');
        }

        @Override
        protected void writeLineSeparator() {
            separator('\n');
            if (!line.isEmpty()) lines.add(line);
            line = new ArrayList<>();
        }

        private void separator(char c) {
            built.append(c);
            boxes.add(null);
        }
    }
}
