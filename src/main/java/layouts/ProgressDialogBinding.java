/*
 * Wraps the progress dialog's inflated layout and its cancel icon. The inflate overloads inflate
 * without attaching, add the root to the parent only when asked, and pass it to bind, which
 * requires R.id.iv_cancel before building the binding.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.progress_dialog. The progress dialog shown while audio is fetched; its cancel icon is R.id.iv_cancel.
 */
public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView closeIcon;

    /**
     * rootView and rootLayout receive the same view, because bind passes its root for both; the
     * layout needs no separate id for rootLayout.
     */
    private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        // parent is used only here, so a null parent is fine unless attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        ImageView closeIcon = rootView.findViewById(R.id.iv_cancel);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_cancel));
        }
        // The root is cast twice to LinearLayout; a layout whose root is another type throws
        // ClassCastException.
        return new ProgressDialogBinding((LinearLayout) rootView, (LinearLayout) rootView, closeIcon);
    }
}
