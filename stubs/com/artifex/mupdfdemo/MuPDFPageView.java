/*
 * Stand-in for the MuPDF viewer's PDF page view (com.artifex.mupdfdemo.MuPDFPageView), which can't
 * be had here: the plain PageView, with the page's text from MuPDFCore (PDFBox) and its highlight
 * annotations drawn in yellow. A long press selects a word (MuPDFReaderView), a drag stretches the
 * selection over whole words; the selection menu (popupWindow, shown at popLayout, j3,
 * measuredHeight2) lists the app's items (the repository's sheet items): each puts the selected text
 * on the clipboard and calls the reader's action for it. markupSelection(HIGHLIGHT) adds a highlight
 * annotation over the selected words.
 */
package com.artifex.mupdfdemo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MuPDFPageView extends PageView implements MuPDFView {
    public PopupWindow popupWindow;
    public View popLayout;
    public int j3;
    public int measuredHeight2;

    private final List<TextWord> words = new ArrayList<>();
    private int wordsPage = -1;
    private int anchor = -1, first = -1, last = -1;
    private final Paint selectedPaint = new Paint();
    private final Paint highlightPaint = new Paint();

    public MuPDFPageView(Context context, MuPDFCore core) {
        super(context, core);
        selectedPaint.setColor(0x602196F3);
        highlightPaint.setColor(0x70FFEB3B);
    }

    /** The text shown on this page view. */
    public String getText() {
        return core.getText(getPage());
    }

    public boolean isSelectedText() {
        return first >= 0;
    }

    /** Selects the word at x, y (pixels of this view), or the nearest one; false when the page has no words. */
    public boolean selectWordAt(float x, float y) {
        int i = wordAt(x, y);
        if (i < 0) return false;
        anchor = i;
        select(i, i);
        return true;
    }

    /** Stretches the selection from the first selected word to the word at x, y. */
    public void extendSelectionTo(float x, float y) {
        int i = wordAt(x, y);
        if (anchor < 0 || i < 0) return;
        select(Math.min(anchor, i), Math.max(anchor, i));
    }

    /** The selected words, separated by spaces. */
    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        for (int i = first; i >= 0 && i <= last; i++) {
            if (text.length() > 0) text.append(' ');
            text.append(words.get(i).w);
        }
        return text.toString();
    }

    @Override
    public void deselectText() {
        anchor = first = last = -1;
        if (popupWindow != null) popupWindow.dismiss();
        invalidate();
    }

    @Override
    public void markupSelection(Annotation.Type type) {
        // Only HIGHLIGHT marks anything in this stub; the MuPDF viewer's page view also marks
        // underline and strike-out selections.
        if (type == Annotation.Type.HIGHLIGHT && first >= 0) {
            List<RectF> boxes = new ArrayList<>();
            for (int i = first; i <= last; i++) boxes.add(words.get(i));
            core.addHighlight(getPage(), boxes);
        }
        deselectText();
    }

    /**
     * Does nothing in this stub; the MuPDF viewer's page view deletes the selected annotation
     * here.
     */
    @Override
    public void deleteSelectedAnnotation() {
    }

    @Override
    void setPage(int page) {
        if (page != getPage()) deselectText();
        super.setPage(page);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) return;
        float scale = scale();
        for (RectF box : core.highlights(getPage())) draw(canvas, box, scale, highlightPaint);
        for (int i = first; i >= 0 && i <= last; i++) draw(canvas, words.get(i), scale, selectedPaint);
    }

    private static void draw(Canvas canvas, RectF box, float scale, Paint paint) {
        canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, paint);
    }

    /** The words shown, in reading order. */
    private List<TextWord> words() {
        if (wordsPage != getPage()) {
            words.clear();
            for (TextWord[] line : core.textLines(getPage())) {
                for (TextWord word : line) words.add(word);
            }
            wordsPage = getPage();
        }
        return words;
    }

    /** The index of the word nearest to x, y (pixels of this view), -1 when there is none. */
    private int wordAt(float x, float y) {
        float scale = scale();
        float px = x / scale, py = y / scale;
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        List<TextWord> all = words();
        for (int i = 0; i < all.size(); i++) {
            RectF box = all.get(i);
            double dx = Math.max(0, Math.max(box.left - px, px - box.right));
            double dy = Math.max(0, Math.max(box.top - py, py - box.bottom));
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private void select(int from, int to) {
        first = from;
        last = to;
        invalidate();
        showMenu();
    }

    /** Shows the app's selection menu below the selection. */
    private void showMenu() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(menu(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popLayout = this;
        }
        float scale = scale();
        int[] at = new int[2];
        getLocationOnScreen(at);
        RectF box = words.get(last);
        j3 = at[0] + (int) (words.get(first).left * scale);
        measuredHeight2 = at[1] + (int) (box.bottom * scale) + 8;
        if (popupWindow.isShowing()) {
            popupWindow.update(j3, measuredHeight2, -1, -1);
        } else {
            popupWindow.showAtLocation(popLayout, Gravity.NO_GRAVITY, j3, measuredHeight2);
        }
    }

    /** The menu's items, three to a row. */
    private View menu() {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.DKGRAY);
        LinearLayout row = null;
        List<entities.PopItem> items = repository.getSheetItems();
        for (int i = 0; i < items.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                menu.addView(row);
            }
            final String name = items.get(i).getName();
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setTextColor(Color.WHITE);
            item.setPadding(12, 10, 12, 10);
            item.setOnClickListener(v -> onItem(name));
            row.addView(item);
        }
        return menu;
    }

    /** Puts the selection on the clipboard and runs the reader's action for the item. */
    private void onItem(String name) {
        MuPDFActivity activity = (MuPDFActivity) getContext();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("PDF Speaker", getSelectedText()));
        popupWindow.dismiss();
        switch (name) {
            case "<-": activity.unselectText(); return;
            case "Highlight": activity.highlightText(); return;
            case "Search": activity.searchWord(); return;
            case "Translate": activity.translation(); break;
            case "Dictionary": activity.dictionary(); break;
            case "Web Search": activity.webSearch(); break;
            case "Wikipedia": activity.wikipedia(); break;
            case "Add note": activity.addNoteDialog(activity.getListNote().contains(getPage())); break;
            case "Speak": activity.speaking(); break;
            case "Copy":
                activity.copyText();
                Toast.makeText(activity, com.ixviZa.R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                break;
            case "Share": activity.shareText(); break;
        }
        activity.unselectText();
    }
}
