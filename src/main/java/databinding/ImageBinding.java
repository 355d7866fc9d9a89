/*
 * Wraps the image screen's FrameLayout root. The binding names no child views, so bind only casts
 * the root. Both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.fragment_image. The image screen: a frame the image is placed in.
 */
public final class ImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ImageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the inflater return the layout's own root rather than
        // parent. bind casts that root to FrameLayout, and attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageBinding bind(@NonNull View rootView) {
        // A root of any other class fails here with a ClassCastException.
        return new ImageBinding((FrameLayout) rootView);
    }
}
