/*
 * Wraps the permission dialog's inflated layout: its root LinearLayout and three text views. Both
 * inflate overloads inflate without attaching, add the root to the parent only when asked, and
 * hand it to bind. bind looks up each text view by id and stops at the first one absent. The
 * constructor is private, so a binding exists only once all three views are found.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.dialog_permission_allow. Tells that a permission was denied for good.
 */
public final class DialogPermissionAllowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGoSetting;

    @NonNull
    public final TextView tvNotAllow;

    @NonNull
    public final TextView tvOk;

    private DialogPermissionAllowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoSetting, @NonNull TextView tvNotAllow, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.tvGoSetting = tvGoSetting;
        this.tvNotAllow = tvNotAllow;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionAllowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionAllowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps the returned root as the inflated layout
        // rather than the parent; parent must be non-null when attachToParent is true, or addView
        // throws.
        View root = inflater.inflate(R.layout.dialog_permission_allow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static DialogPermissionAllowBinding bind(@NonNull View rootView) {
        TextView tvGoSetting = rootView.findViewById(R.id.tv_go_setting);
        if (tvGoSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_go_setting));
        }
        TextView tvNotAllow = rootView.findViewById(R.id.tv_not_allow);
        if (tvNotAllow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_not_allow));
        }
        TextView tvOk = rootView.findViewById(R.id.tv_ok);
        if (tvOk == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_ok));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new DialogPermissionAllowBinding((LinearLayout) rootView, tvGoSetting, tvNotAllow, tvOk);
    }
}
