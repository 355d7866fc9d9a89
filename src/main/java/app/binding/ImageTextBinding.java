/*
 * Stores a ConstraintLayout root with one ImageView and one TextView in final fields, exactly as
 * passed. It performs no lookup, so the caller must supply matching views.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView;

    public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.textView = textView;
    }

}
