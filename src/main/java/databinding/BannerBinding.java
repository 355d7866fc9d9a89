/*
 * Holds the banner layout's FrameLayout root and the FrameLayout banner_view inside it. inflate
 * builds the layout detached, adds it to parent on request, and passes the root to bind. bind
 * throws, naming banner_view, if that view is absent.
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
 * Binding of R.layout.banner. The place of the temporary banner.
 */
public final class BannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout bannerView;

    private BannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view as the layout's root. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // View.findViewById checks the root itself as well as its descendants and returns the
        // first match it meets.
        FrameLayout bannerView = rootView.findViewById(R.id.banner_view);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.banner_view));
        }
        // The root is cast to FrameLayout, so a layout with another root type fails here.
        return new BannerBinding((FrameLayout) rootView, bannerView);
    }
}
