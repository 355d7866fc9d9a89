/*
 * Gives typed access to the language-picking sheet: a search field, a FrameLayout, a RecyclerView
 * list, a not-found text and two buttons under a LinearLayout root. Both inflate overloads hand
 * the inflated root to bind, which resolves all six views by ID before constructing the binding,
 * so a returned binding never has an absent field.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the sheet that picks the language to speak in, speak_translation.
 */
public final class SpeakTranslationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchEditText;

    /**
     * Held as a plain FrameLayout found by the include_shimmer_layout ID. Nothing beneath it is
     * bound here, so its children must be reached through this view.
     */
    @NonNull
    public final FrameLayout includeShimmerLayout;

    /**
     * No adapter or layout manager is set on the RecyclerView here; callers configure it.
     */
    @NonNull
    public final RecyclerView languageList;

    @NonNull
    public final TextView textNotFound;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button translateButton;

    private SpeakTranslationBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText, @NonNull FrameLayout includeShimmerLayout, @NonNull RecyclerView languageList, @NonNull TextView textNotFound, @NonNull Button cancelButton, @NonNull Button translateButton) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.includeShimmerLayout = includeShimmerLayout;
        this.languageList = languageList;
        this.textNotFound = textNotFound;
        this.cancelButton = cancelButton;
        this.translateButton = translateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeakTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeakTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speak_translation, parent, false);
        if (attachToParent) {
            // The root is added to the parent only after inflation and only when asked, and bind
            // runs on the same root either way.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static SpeakTranslationBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block works as a shared failure exit: every null check breaks to the same
        // throw, and id already names the view that failed. Example: a layout lacking only
        // text_not_found breaks after four lookups with id set to R.id.text_not_found.
        missingId: {
            id = R.id.search_edit_text;
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }
            id = R.id.include_shimmer_layout;
            FrameLayout includeShimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeShimmerLayout == null) {
                break missingId;
            }
            id = R.id.language_list;
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }
            id = R.id.text_not_found;
            TextView textNotFound = ViewBindings.findChildViewById(rootView, id);
            if (textNotFound == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.translate_button;
            Button translateButton = ViewBindings.findChildViewById(rootView, id);
            if (translateButton == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded. The root cast fails if the layout's top
            // view is not a LinearLayout.
            return new SpeakTranslationBinding((LinearLayout) rootView, searchEditText, includeShimmerLayout, languageList, textNotFound, cancelButton, translateButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
