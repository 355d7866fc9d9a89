/*
 * Wraps the protected-document password layout: a ConstraintLayout with a password field, a
 * show-password icon, and cancel and ok buttons. inflate inflates the layout detached, attaches it
 * to the parent when asked, and passes the root to bind. bind finds the four views in order,
 * throws on the first one missing, and only then calls the private constructor, so every binding
 * holds all four views.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.password_dialog_view. The password dialog of a protected document.
 */
public final class PasswordDialogViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etPassword;

    /**
     * An ImageView found by the id icon_show_pass2. The binding sets no listener on it or on the
     * buttons; the dialog's owner must attach them.
     */
    @NonNull
    public final ImageView iconShowPass2;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button ok;

    /**
     * Private, so every instance is made by bind after all four lookups succeed.
     */
    private PasswordDialogViewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPassword, @NonNull ImageView iconShowPass2, @NonNull Button cancel, @NonNull Button ok) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.iconShowPass2 = iconShowPass2;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.password_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static PasswordDialogViewBinding bind(@NonNull View rootView) {
        // The lookups run in field order. Example: if only ok is missing, the other three views
        // are found and then discarded before the exception names R.id.ok.
        EditText etPassword = rootView.findViewById(R.id.et_password);
        if (etPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_password));
        }
        ImageView iconShowPass2 = rootView.findViewById(R.id.icon_show_pass2);
        if (iconShowPass2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_show_pass2));
        }
        Button cancel = rootView.findViewById(R.id.cancel);
        if (cancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancel));
        }
        Button ok = rootView.findViewById(R.id.ok);
        if (ok == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ok));
        }
        // The root is cast only after all four views are found; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new PasswordDialogViewBinding((ConstraintLayout) rootView, etPassword, iconShowPass2, cancel, ok);
    }
}
