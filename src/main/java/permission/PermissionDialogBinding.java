/*
 * Wraps the permission_dialog layout. inflate builds the view tree, adds it to a parent only when
 * asked, and passes it to bind. bind looks up the button and the skip text and throws at once if
 * either is absent. The root LinearLayout is held twice: as the private root that getRoot returns
 * and as the public rootLayout, both the same view.
 */
package permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.permission_dialog. Asks for storage access: open the app's settings, or skip.
 */
public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button btnReloadPackage;

    @NonNull
    public final TextView skipTV;

    private PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull Button btnReloadPackage, @NonNull TextView skipTV) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.btnReloadPackage = btnReloadPackage;
        this.skipTV = skipTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root by hand afterwards. This way bind
        // always receives the layout's own root, not the parent that inflate would return when
        // attaching.
        View root = inflater.inflate(R.layout.permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView) {
        Button btnReloadPackage = rootView.findViewById(R.id.btn_reload_package);
        if (btnReloadPackage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_reload_package));
        }
        TextView skipTV = rootView.findViewById(R.id.skip_tv);
        if (skipTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.skip_tv));
        }
        // The root view is cast to LinearLayout, so the layout's top element must be one; the same
        // object becomes both rootView and rootLayout.
        return new PermissionDialogBinding((LinearLayout) rootView, (LinearLayout) rootView, btnReloadPackage, skipTV);
    }
}
