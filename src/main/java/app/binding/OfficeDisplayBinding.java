package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the office display screen (R.layout._format), as
 * app.fragment.support.OfficeDisplayBindingLambda binds them: the header with the back arrow, the
 * file's name and the page number, the frame the document is shown in, and a message shown until
 * it is.
 */
public final class OfficeDisplayBinding {
    /**
     * The same view getRoot returns, also public for direct field access from Java.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backOfficeDisplay;

    @NonNull
    public final RelativeLayout headerLyt;

    @NonNull
    public final LinearLayout emptyLyt;

    @NonNull
    public final TextView txtPage;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView fileNameText;

    /**
     * All views are passed in found, so each must be non-null. The binding only holds them and
     * looks nothing up.
     */
    public OfficeDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backOfficeDisplay, @NonNull RelativeLayout headerLyt,
            @NonNull LinearLayout emptyLyt, @NonNull TextView txtPage, @NonNull TextView messageText, @NonNull TextView fileNameText) {
        this.rootView = rootView;
        this.backOfficeDisplay = backOfficeDisplay;
        this.headerLyt = headerLyt;
        this.emptyLyt = emptyLyt;
        this.txtPage = txtPage;
        this.messageText = messageText;
        this.fileNameText = fileNameText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
