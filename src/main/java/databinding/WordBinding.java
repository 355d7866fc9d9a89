/*
 * Wraps the word file layout, a lone FrameLayout, as a ViewBinding. inflate inflates the layout
 * detached, attaches it by hand when asked, and calls bind. bind just casts the root; nothing else
 * is looked up.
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
 * Binding of R.layout.fragment_word. The word file screen: one frame.
 */
public final class WordBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Public, so any FrameLayout can be wrapped directly without going through bind.
     */
    public WordBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WordBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the root is not a FrameLayout.
        return new WordBinding((FrameLayout) rootView);
    }
}
