/*
 * Holds the two views of the corrupt_pdf layout, the back arrow and the file-name text, so a
 * caller can reach them without lookups of its own. Both inflate overloads end in bind. bind finds
 * each view under the inflated root and builds the binding around that root. If either view is
 * missing, bind throws with the missing view's resource name. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the screen shown for a file that cannot be opened, corrupt_pdf.
 */
public final class CorruptPdfBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView backArrow;

    @NonNull
    public final TextView pdfName;

    /**
     * Private, so every instance comes from bind with both views already found.
     */
    private CorruptPdfBinding(@NonNull LinearLayout rootView, @NonNull TextView backArrow, @NonNull TextView pdfName) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.pdfName = pdfName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CorruptPdfBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater gives the inflated root no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CorruptPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because LayoutInflater would otherwise return parent instead of
        // the layout's own root, which bind needs. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.corrupt_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static CorruptPdfBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // of the view that was not found.
        int id;
        missingId: {
            id = R.id.back_arrow;
            TextView backArrow = ViewBindings.findChildViewById(rootView, id);
            if (backArrow == null) {
                break missingId;
            }
            id = R.id.pdf_name;
            TextView pdfName = ViewBindings.findChildViewById(rootView, id);
            if (pdfName == null) {
                break missingId;
            }
            return new CorruptPdfBinding((LinearLayout) rootView, backArrow, pdfName);
        }
        // Reached only through a break. For example, if back_arrow is found but pdf_name is not,
        // id is R.id.pdf_name here.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
