/*
 * Stores a ConstraintLayout root, two views typed as plain View and one ImageView in final fields,
 * exactly as the caller passes them. There is no inflate helper, and the constructor checks
 * nothing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final ImageView imageView;

    public ImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull View divider2, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.divider = divider;
        this.divider2 = divider2;
        this.imageView = imageView;
    }

}
