/*
 * Gives typed access to the multi-format viewer's ad view and checks that the layout has a
 * fragment container. bind is the only place that validates the layout. It requires both ids and
 * throws with the resource name of the first one missing, but it keeps only the ad view. The
 * inflate overloads inflate detached, attach on request and delegate to bind.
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
 * Binding of R.layout.activity_multi_format: the multi-format viewer's ad slot above the frame its
 * screens are shown in (the frame is only checked for, as app.ui.ViewFactory does).
 */
public final class MultiFormatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any ad view class in the layout fits. Callers must cast it to use
     * anything beyond View methods.
     */
    @NonNull
    public final View multiFormatAdView;

    public MultiFormatBinding(@NonNull ConstraintLayout rootView, @NonNull View multiFormatAdView) {
        this.rootView = rootView;
        this.multiFormatAdView = multiFormatAdView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is held back here so that the inflater returns the layout root, not
        // parent, for bind to cast.
        View root = inflater.inflate(R.layout.activity_multi_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding needs is missing from the layout.
     */
    @NonNull
    public static MultiFormatBinding bind(@NonNull View rootView) {
        View adView = rootView.findViewById(R.id.multiFormatAdView);
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.multiFormatAdView));
        }
        // This check runs after the ad-view check, so when both ids are missing only the ad view
        // is reported.
        if (rootView.findViewById(R.id.fragmentContainerView) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragmentContainerView));
        }
        // A root that is not a ConstraintLayout fails here with a ClassCastException, after both
        // lookups have passed.
        return new MultiFormatBinding((ConstraintLayout) rootView, adView);
    }
}
