/*
 * Wraps the loading-speech dialog layout, whose root is a LinearLayout holding one close button.
 * Both inflate methods inflate the layout and hand the root to bind, which finds the close button,
 * fails at once when it is absent and builds the binding that callers read close and getRoot from.
 */
package bindings;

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
 * Binding of R.layout.alert_dialog_loading_speaking. The dialog shown while speech is being prepared.
 */
public final class AlertDialogLoadingSpeakingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button close;

    private AlertDialogLoadingSpeakingBinding(@NonNull LinearLayout rootView, @NonNull Button close) {
        this.rootView = rootView;
        this.close = close;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogLoadingSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogLoadingSpeakingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation, so the root view comes back as the
        // layout's own view; when attachToParent is true it is added afterwards, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.alert_dialog_loading_speaking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static AlertDialogLoadingSpeakingBinding bind(@NonNull View rootView) {
        Button close = rootView.findViewById(R.id.close);
        if (close == null) {
            // The message carries the resource name of the missing id, so a layout without the
            // button fails on the first bind rather than on a later tap.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close));
        }
        // The cast expects the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new AlertDialogLoadingSpeakingBinding((LinearLayout) rootView, close);
    }
}
