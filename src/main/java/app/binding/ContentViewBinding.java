package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the text file screen (R.layout.fragment_text_file), as
 * app.fragment.support.TextFileFragmentLambda binds them: the back arrow, the file's name, the
 * read-aloud button and the text.
 */
public final class ContentViewBinding {
    /**
     * The same view getRoot returns, also public for direct field access from Java.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView textContent;

    /**
     * The views come in already found: this class does no lookups and cannot fail on a missing id.
     */
    public ContentViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView fileNameText,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView textContent) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.fileNameText = fileNameText;
        this.contentLayout = contentLayout;
        this.textContent = textContent;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
