/*
 * Binds bottom_sheet_auto_scroll, a LinearLayout holding one SwitchCompat, so the auto-scroll
 * sheet's code can read and set the switch through a field. inflate creates the layout detached
 * and passes it to bind. bind looks the switch up by id below the root and throws a
 * NullPointerException naming the id when it is absent.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the auto-scroll sheet, bottom_sheet_auto_scroll.
 */
public final class BottomSheetAutoScrollBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat autoScrollSwitch;

    private BottomSheetAutoScrollBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat autoScrollSwitch) {
        this.rootView = rootView;
        this.autoScrollSwitch = autoScrollSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetAutoScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetAutoScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent by hand after a detached inflate, so bind always gets
        // the layout's own LinearLayout root and not the parent.
        View root = inflater.inflate(R.layout.bottom_sheet_auto_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static BottomSheetAutoScrollBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for failure: a null switch breaks out past the return
        // to the throw, which names the id last tried.
        missingId: {
            id = R.id.auto_scroll_switch;
            SwitchCompat autoScrollSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoScrollSwitch == null) {
                break missingId;
            }
            return new BottomSheetAutoScrollBinding((LinearLayout) rootView, autoScrollSwitch);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
