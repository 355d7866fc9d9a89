/*
 * Wraps the fragment_powerpoint layout, whose root is a single FrameLayout, as a ViewBinding. Both
 * inflate overloads inflate the layout detached, add it to the parent by hand when asked, and then
 * pass the root to bind. bind only casts the root, because there are no child views to look up.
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
 * Binding of R.layout.fragment_powerpoint. The powerpoint file screen: one frame.
 */
public final class PowerpointBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public PowerpointBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PowerpointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowerpointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached means bind always gets the layout's own root. When attachToParent is
        // true, parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_powerpoint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowerpointBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view passed in is not a FrameLayout.
        return new PowerpointBinding((FrameLayout) rootView);
    }
}
