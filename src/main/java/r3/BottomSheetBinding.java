package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the reader's menu sheet, bottom_sheet.
 */
public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView lastLocation;

    @NonNull
    public final TextView brightness;

    @NonNull
    public final TextView pageViewText;

    @NonNull
    public final TextView i;

    @NonNull
    public final LinearLayout d;

    @NonNull
    public final SwitchCompat h;

    @NonNull
    public final SwitchCompat b;

    @NonNull
    public final SwitchCompat highlightSwitch;

    @NonNull
    public final SwitchCompat e;

    @NonNull
    public final SwitchCompat tiltSwitch;

    @NonNull
    public final SwitchCompat tiltBrightnessSwitch;

    private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull TextView g, @NonNull TextView lastLocation, @NonNull TextView brightness, @NonNull TextView pageViewText, @NonNull TextView i, @NonNull LinearLayout d, @NonNull SwitchCompat h, @NonNull SwitchCompat b, @NonNull SwitchCompat highlightSwitch, @NonNull SwitchCompat e, @NonNull SwitchCompat tiltSwitch, @NonNull SwitchCompat tiltBrightnessSwitch) {
        this.rootView = rootView;
        this.c = c;
        this.g = g;
        this.lastLocation = lastLocation;
        this.brightness = brightness;
        this.pageViewText = pageViewText;
        this.i = i;
        this.d = d;
        this.h = h;
        this.b = b;
        this.highlightSwitch = highlightSwitch;
        this.e = e;
        this.tiltSwitch = tiltSwitch;
        this.tiltBrightnessSwitch = tiltBrightnessSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.auto_scroll;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.bookmarks;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.last_location;
            TextView lastLocation = ViewBindings.findChildViewById(rootView, id);
            if (lastLocation == null) {
                break missingId;
            }
            id = R.id.brightness;
            TextView brightness = ViewBindings.findChildViewById(rootView, id);
            if (brightness == null) {
                break missingId;
            }
            id = R.id.page_view_text;
            TextView pageViewText = ViewBindings.findChildViewById(rootView, id);
            if (pageViewText == null) {
                break missingId;
            }
            id = R.id.send_document;
            TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.night_mode;
            LinearLayout d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.mode_switch;
            SwitchCompat h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.blue_light_switch;
            SwitchCompat b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.highlight_switch;
            SwitchCompat highlightSwitch = ViewBindings.findChildViewById(rootView, id);
            if (highlightSwitch == null) {
                break missingId;
            }
            id = R.id.continue_speak_switch;
            SwitchCompat e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.tilt_switch;
            SwitchCompat tiltSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tiltSwitch == null) {
                break missingId;
            }
            id = R.id.tilt_brightness_switch;
            SwitchCompat tiltBrightnessSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tiltBrightnessSwitch == null) {
                break missingId;
            }
            return new BottomSheetBinding((LinearLayout) rootView, c, g, lastLocation, brightness, pageViewText, i, d, h, b, highlightSwitch, e, tiltSwitch, tiltBrightnessSwitch);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
