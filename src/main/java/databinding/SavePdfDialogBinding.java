/*
 * Wraps the save-changes dialog layout, a LinearLayout with two Buttons. The inflate overloads
 * inflate the layout detached, add the root to the parent on request, and pass it to bind. bind
 * looks up both buttons, throws if either is absent, and only then calls the private constructor.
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
 * Binding of R.layout.save_pdf_dialog. Asks whether to save the changes made to a document.
 */
public final class SavePdfDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Named after the id setting_reset_cancel, which bind finds it by; settingResetConfirm follows
     * setting_reset_confirm the same way.
     */
    @NonNull
    public final Button settingResetCancel;

    @NonNull
    public final Button settingResetConfirm;

    /**
     * Private, so every instance comes from bind with both buttons present.
     */
    private SavePdfDialogBinding(@NonNull LinearLayout rootView, @NonNull Button settingResetCancel, @NonNull Button settingResetConfirm) {
        this.rootView = rootView;
        this.settingResetCancel = settingResetCancel;
        this.settingResetConfirm = settingResetConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavePdfDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavePdfDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand. When attachToParent is true, parent
        // must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.save_pdf_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static SavePdfDialogBinding bind(@NonNull View rootView) {
        // Cancel is looked up first. If both ids are missing, the message names only
        // setting_reset_cancel.
        Button settingResetCancel = rootView.findViewById(R.id.setting_reset_cancel);
        if (settingResetCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_reset_cancel));
        }
        Button settingResetConfirm = rootView.findViewById(R.id.setting_reset_confirm);
        if (settingResetConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_reset_confirm));
        }
        // The root is cast last; if it is not a LinearLayout, ClassCastException is thrown after
        // both lookups succeed.
        return new SavePdfDialogBinding((LinearLayout) rootView, settingResetCancel, settingResetConfirm);
    }
}
