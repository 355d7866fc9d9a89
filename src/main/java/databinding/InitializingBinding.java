/*
 * Wraps the ConstraintLayout root of the initializing screen and names no child views, so bind
 * only casts the root. The one-argument inflate delegates to the three-argument one. That method
 * inflates detached, attaches on request and then calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.fragment_initializing. The multi-format viewer's first screen, shown while the file's type is worked out.
 */
public final class InitializingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public InitializingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InitializingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InitializingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so this call always returns the layout
        // root itself, ready for the cast in bind.
        View root = inflater.inflate(R.layout.fragment_initializing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InitializingBinding bind(@NonNull View rootView) {
        // If the layout's root is not a ConstraintLayout, this fails with a ClassCastException.
        return new InitializingBinding((ConstraintLayout) rootView);
    }
}
