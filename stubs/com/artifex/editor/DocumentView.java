/*
 * Stand-in for the SmartOffice editor's document view (com.artifex.editor.DocumentView), a native
 * renderer and editor that can't be had here. It opens the PDF through the stand-in fitz Document
 * (PDFBox), shows one page at a time in a DocView (the page's text laid out on a white page, or
 * a page without text as PDFBox renders it; a fling turns the page), keeps the page number, searches
 * the text, renders a page's picture and marks the words being read aloud. A long press starts a
 * note on the page shown (kept while the document is open, not written to the file); it edits
 * nothing else.
 */
package com.artifex.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.artifex.mupdf.fitz.Document;
import com.artifex.solib.ConfigOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DocumentView extends FrameLayout {
    /** Told the page index (from 0) each time another page is shown. */
    public interface ChangePageListener {
        void onPage(int pageIndex);
    }

    /** Told of each note the user starts on a page. */
    public interface NoteListener {
        void onNoteAdded(Note note);
    }

    /** A note on a page: its text, until it is deleted. */
    public final class Note {
        private final int page;
        private String text = "";

        Note(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text == null ? "" : text;
            docView.invalidate();
        }

        public void delete() {
            notes.remove(this);
            docView.invalidate();
        }
    }

    private final DocView docView;
    private DocumentListener documentListener;
    private ChangePageListener pageListener;
    private NoteListener noteListener;
    private final List<Note> notes = new ArrayList<>();
    private ConfigOptions configOptions;
    private Object dataLeakHandlers;
    private Document document;
    private int startPage;
    private int pageIndex;
    private String searchText;
    private int searchPage = -1;
    private List<RectF> searchHits = new ArrayList<>();
    private int spokenPage = -1;
    private List<RectF> spokenBoxes = new ArrayList<>();

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        docView = new DocView(context, this);
        addView(docView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnLongClickListener(v -> addNote());
    }

    public DocView getDocView() {
        return docView;
    }

    public void setDocConfigOptions(ConfigOptions options) {
        configOptions = options;
    }

    public void setDocDataLeakHandler(Object handlers) {
        dataLeakHandlers = handlers;
    }

    public void setDocumentListener(DocumentListener listener) {
        documentListener = listener;
    }

    public void setPageChangeListener(ChangePageListener listener) {
        pageListener = listener;
    }

    public void setNoteListener(NoteListener listener) {
        noteListener = listener;
    }

    /** Starts a note on the page shown and tells the note listener; false while nothing is shown. */
    boolean addNote() {
        if (document == null || document.needsPassword()) return false;
        Note note = new Note(pageIndex);
        notes.add(note);
        docView.invalidate();
        if (noteListener != null) noteListener.onNoteAdded(note);
        return true;
    }

    /** The notes of the page with this index (from 0). */
    List<Note> getNotes(int index) {
        List<Note> found = new ArrayList<>();
        for (Note note : notes) if (note.page == index) found.add(note);
        return found;
    }

    /**
     * Opens the document at uri (a file path, file: or content: uri) once the caller's current
     * work on the main thread is done, then shows page `page` (from 0) and tells the listener.
     */
    public void start(final Uri uri, final int page, boolean template) {
        startPage = page;
        new Handler(Looper.getMainLooper()).post(() -> open(uri));
    }

    private void open(Uri uri) {
        try {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                document = new Document(new File(uri.getPath()));
            } else {
                document = new Document(getContext().getContentResolver().openInputStream(uri));
            }
        } catch (IOException | RuntimeException e) {
            document = null;
            return;
        }
        if (document.needsPassword()) {
            if (documentListener != null) documentListener.onPasswordRequired();
        } else {
            loaded();
        }
    }

    /** Unlocks the document asked for by onPasswordRequired; a wrong password leaves it locked. */
    public void providePassword(String password) {
        if (document != null && document.needsPassword() && document.authenticatePassword(password)) loaded();
    }

    private void loaded() {
        pageIndex = -1;
        goToPage(startPage);
        if (documentListener != null) {
            documentListener.onPageLoaded(getPageCount());
            documentListener.onDocCompleted();
        }
    }

    Document getDocument() {
        return document;
    }

    List<RectF> getSearchHits() {
        return searchHits;
    }

    /** The page shown, counted from 1. */
    public int getPageNumber() {
        return pageIndex + 1;
    }

    public int getPageCount() {
        return document == null ? 0 : document.countPages();
    }

    /** Shows the page with this index (from 0), kept within the document. */
    public void goToPage(int index) {
        int count = getPageCount();
        int page = Math.max(0, Math.min(index, count - 1));
        boolean changed = page != pageIndex;
        pageIndex = page;
        if (page != searchPage) searchHits = new ArrayList<>();
        docView.setContentDescription(document == null ? null : document.pageText(page));
        docView.invalidate();
        if (changed && pageListener != null) pageListener.onPage(page);
    }

    /** The text of the page with this number (from 1); "" when there is no such page. */
    public String getWholePageText(int pageNumber) {
        return document == null ? "" : document.pageText(pageNumber - 1);
    }

    /** The picture of the page with this index (from 0), scale pixels to a point; null when there is no such page. */
    public Bitmap renderPage(int index, float scale) {
        return document == null ? null : document.renderPage(index, scale);
    }

    /** Marks the boxes (in points) of the words read aloud on the page with this index (from 0); none clears them. */
    public void setSpokenBoxes(int index, List<RectF> boxes) {
        spokenPage = index;
        spokenBoxes = new ArrayList<>(boxes);
        docView.invalidate();
    }

    public List<RectF> getSpokenBoxes(int index) {
        return index == spokenPage ? spokenBoxes : new ArrayList<>();
    }

    public void searchForward(String text) {
        search(text, 1);
    }

    public void searchBackward(String text) {
        search(text, -1);
    }

    /** Goes to the next page (in direction) holding text and marks it there; clears the marks when none does. */
    private void search(String text, int direction) {
        int count = getPageCount();
        int from = text != null && text.equals(searchText) && searchPage == pageIndex ? pageIndex + direction : pageIndex;
        searchText = text;
        for (int page = from; page >= 0 && page < count; page += direction) {
            List<RectF> hits = document.search(page, text);
            if (!hits.isEmpty()) {
                searchPage = page;
                goToPage(page);
                searchHits = hits;
                docView.invalidate();
                return;
            }
        }
        cancelSearch();
    }

    public void cancelSearch() {
        searchText = null;
        searchPage = -1;
        searchHits = new ArrayList<>();
        docView.invalidate();
    }

    /** The stand-in selects no text, so there is no selection to clear. */
    public void clearSelection() {
    }

    /** The stand-in has no note mode; it is always off. */
    public void setNoteModeOff() {
    }

    /** Writes the document back over its file (the stand-in's notes stay out of it). */
    public void save() throws IOException {
        if (document != null) document.save();
    }

    /** The stand-in edits nothing, so the document is never modified. */
    public boolean isDocumentModified() {
        return false;
    }
}
