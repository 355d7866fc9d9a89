/*
 * Gives typed access to the translation sheet: texts for the file name, close, selected text,
 * translated text and copy action, plus a language Spinner, a ProgressBar and an inner
 * LinearLayout, all under a LinearLayout root. bind resolves the eight children by ID in field
 * order and only then constructs the binding. Any absent view ends in an exception naming it.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the translation sheet, translation.
 */
public final class TranslationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView translationClose;

    @NonNull
    public final TextView selectedText;

    @NonNull
    public final Spinner languageSpinner;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout translationContainer;

    /**
     * Filled from the view with ID translated_text rather than one named after the field. A
     * missing view is therefore reported as translated_text, and renaming either side means
     * updating this lookup.
     */
    @NonNull
    public final TextView translationText;

    @NonNull
    public final TextView copyTranslated;

    private TranslationBinding(@NonNull LinearLayout rootView, @NonNull TextView fileNameText, @NonNull TextView translationClose, @NonNull TextView selectedText, @NonNull Spinner languageSpinner, @NonNull ProgressBar progressBar, @NonNull LinearLayout translationContainer, @NonNull TextView translationText, @NonNull TextView copyTranslated) {
        this.rootView = rootView;
        this.fileNameText = fileNameText;
        this.translationClose = translationClose;
        this.selectedText = selectedText;
        this.languageSpinner = languageSpinner;
        this.progressBar = progressBar;
        this.translationContainer = translationContainer;
        this.translationText = translationText;
        this.copyTranslated = copyTranslated;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.translation, parent, false);
        // parent.addView uses the layout params the inflater built against this parent, which is
        // why the parent was passed to inflate even though attachToRoot was false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static TranslationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and each sets id first, so with both progress_bar and
        // copy_translated missing, the exception names progress_bar. Each result is cast on
        // assignment, so a view of the wrong widget type throws ClassCastException instead of
        // reaching the null check.
        missingId: {
            id = R.id.file_name_text;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = R.id.translation_close;
            TextView translationClose = ViewBindings.findChildViewById(rootView, id);
            if (translationClose == null) {
                break missingId;
            }
            id = R.id.selected_text;
            TextView selectedText = ViewBindings.findChildViewById(rootView, id);
            if (selectedText == null) {
                break missingId;
            }
            id = R.id.language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.translation_container;
            LinearLayout translationContainer = ViewBindings.findChildViewById(rootView, id);
            if (translationContainer == null) {
                break missingId;
            }
            id = R.id.translated_text;
            TextView translationText = ViewBindings.findChildViewById(rootView, id);
            if (translationText == null) {
                break missingId;
            }
            id = R.id.copy_translated;
            TextView copyTranslated = ViewBindings.findChildViewById(rootView, id);
            if (copyTranslated == null) {
                break missingId;
            }
            return new TranslationBinding((LinearLayout) rootView, fileNameText, translationClose, selectedText, languageSpinner, progressBar, translationContainer, translationText, copyTranslated);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // A NullPointerException is unchecked, so callers of bind or inflate need no throws
        // clause, and a missing view surfaces as a crash at binding time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
