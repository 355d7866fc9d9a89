/*
 * Gives typed access to the error screen's file-name text and action button. bind checks each
 * required child in turn and, if one is missing, throws with its resource name; otherwise it
 * builds the binding. The inflate overloads create the layout detached, attach it on request and
 * then delegate to bind.
 */
package databinding;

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
 * Binding of R.layout.layout_file_error. The screen shown in place of a document that cannot be opened.
 */
public final class LayoutFileErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * rootLayout and rootView refer to the same object, because bind passes the root twice.
     * rootLayout is public, and rootView is reachable only through getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final Button actionButton;

    private LayoutFileErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView fileNameText, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.fileNameText = fileNameText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFileErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFileErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the inflated root instead of parent,
        // so bind receives the layout root.
        View root = inflater.inflate(R.layout.layout_file_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static LayoutFileErrorBinding bind(@NonNull View rootView) {
        // The lookups run in field order. If both views are missing, the exception names
        // file_name_text, because it is checked first.
        TextView fileNameText = rootView.findViewById(R.id.file_name_text);
        if (fileNameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.file_name_text));
        }
        Button actionButton = rootView.findViewById(R.id.action_button);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.action_button));
        }
        // The same cast root fills both rootView and rootLayout. A root that is not a LinearLayout
        // fails here with a ClassCastException.
        return new LayoutFileErrorBinding((LinearLayout) rootView, (LinearLayout) rootView, fileNameText, actionButton);
    }
}
