/*
 * Wraps the storage-access request layout, a LinearLayout holding a grant Button and a deny
 * Button. inflate inflates the layout detached, adds it to the parent when asked, and hands the
 * root to bind. bind finds both buttons and builds the binding through the private constructor, so
 * every instance holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.read_write_permission: the multi-format viewer's request for storage access.
 */
public final class ReadWritePermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button grantButton;

    @NonNull
    public final Button denyButton;

    /**
     * Private, so bind is the only way in and both non-null fields have already been checked.
     */
    private ReadWritePermissionBinding(@NonNull LinearLayout rootView, @NonNull Button grantButton, @NonNull Button denyButton) {
        this.rootView = rootView;
        this.grantButton = grantButton;
        this.denyButton = denyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadWritePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadWritePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.read_write_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static ReadWritePermissionBinding bind(@NonNull View rootView) {
        // The lookups are checked in turn, grant first. The first missing id stops bind, and its
        // resource name goes into the exception message.
        Button grantButton = rootView.findViewById(R.id.grantButton);
        if (grantButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grantButton));
        }
        Button denyButton = rootView.findViewById(R.id.denyButton);
        if (denyButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.denyButton));
        }
        // Only the root is cast. A root that is not a LinearLayout throws ClassCastException even
        // after both buttons were found.
        return new ReadWritePermissionBinding((LinearLayout) rootView, grantButton, denyButton);
    }
}
