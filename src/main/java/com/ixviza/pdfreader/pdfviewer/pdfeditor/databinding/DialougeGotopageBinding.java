/*
 * Holds the go-to-page dialog's title, page-number field and its two buttons, all found under the
 * dialouge_gotopage root. inflate builds the layout detached, adds it to parent on request, and
 * passes the root to bind. bind checks the four ids in order and throws at the first one missing,
 * naming its resource.
 */
package com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the go-to-page dialog, dialouge_gotopage.
 */
public final class DialougeGotopageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView diaTitle;

    @NonNull
    public final EditText etPageNum;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button find;

    /**
     * Private: bind is the only way to build one, so all four views are present in every instance.
     */
    private DialougeGotopageBinding(@NonNull LinearLayout rootView, @NonNull TextView diaTitle, @NonNull EditText etPageNum, @NonNull Button cancel, @NonNull Button find) {
        this.rootView = rootView;
        this.diaTitle = diaTitle;
        this.etPageNum = etPageNum;
        this.cancel = cancel;
        this.find = find;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialougeGotopageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialougeGotopageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that LayoutInflater returns the layout's root, not parent.
        // attachToParent true then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialouge_gotopage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static DialougeGotopageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.diaTitle;
            TextView diaTitle = ViewBindings.findChildViewById(rootView, id);
            if (diaTitle == null) {
                break missingId;
            }
            id = R.id.etPageNum;
            EditText etPageNum = ViewBindings.findChildViewById(rootView, id);
            if (etPageNum == null) {
                break missingId;
            }
            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.find;
            Button find = ViewBindings.findChildViewById(rootView, id);
            if (find == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; any other root type fails here.
            return new DialougeGotopageBinding((LinearLayout) rootView, diaTitle, etPageNum, cancel, find);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
