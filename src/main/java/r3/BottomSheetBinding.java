/*
 * Binds the bottom_sheet layout, the reader's menu sheet, to typed fields: six TextViews, a night
 * mode LinearLayout and six SwitchCompat widgets. inflate creates the layout detached, adds it to
 * a parent only when asked, and hands it to bind. bind looks up each of the thirteen views below
 * the root and stops at the first missing one. The constructor only stores what bind found, and
 * getRoot returns the root LinearLayout for a dialog or container to show.
 */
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
    public final TextView autoScroll;

    @NonNull
    public final TextView bookmarks;

    @NonNull
    public final TextView lastLocation;

    @NonNull
    public final TextView brightness;

    @NonNull
    public final TextView pageViewText;

    @NonNull
    public final TextView sendDocument;

    @NonNull
    public final LinearLayout nightMode;

    /**
     * The six SwitchCompat fields give only the widgets; their checked state and listeners are set
     * by whichever code uses this binding.
     */
    @NonNull
    public final SwitchCompat modeSwitch;

    @NonNull
    public final SwitchCompat blueLightSwitch;

    @NonNull
    public final SwitchCompat highlightSwitch;

    @NonNull
    public final SwitchCompat continueSpeakSwitch;

    @NonNull
    public final SwitchCompat tiltSwitch;

    @NonNull
    public final SwitchCompat tiltBrightnessSwitch;

    /**
     * Private, so bind is the only way in; each field is final and non-null once construction
     * returns.
     */
    private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView autoScroll, @NonNull TextView bookmarks, @NonNull TextView lastLocation, @NonNull TextView brightness, @NonNull TextView pageViewText, @NonNull TextView sendDocument, @NonNull LinearLayout nightMode, @NonNull SwitchCompat modeSwitch, @NonNull SwitchCompat blueLightSwitch, @NonNull SwitchCompat highlightSwitch, @NonNull SwitchCompat continueSpeakSwitch, @NonNull SwitchCompat tiltSwitch, @NonNull SwitchCompat tiltBrightnessSwitch) {
        this.rootView = rootView;
        this.autoScroll = autoScroll;
        this.bookmarks = bookmarks;
        this.lastLocation = lastLocation;
        this.brightness = brightness;
        this.pageViewText = pageViewText;
        this.sendDocument = sendDocument;
        this.nightMode = nightMode;
        this.modeSwitch = modeSwitch;
        this.blueLightSwitch = blueLightSwitch;
        this.highlightSwitch = highlightSwitch;
        this.continueSpeakSwitch = continueSpeakSwitch;
        this.tiltSwitch = tiltSwitch;
        this.tiltBrightnessSwitch = tiltBrightnessSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent and no attach. With no parent, the root's XML layout params are
     * dropped, so the caller sizes it when adding it.
     */
    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches afterwards, because attaching during inflate would
        // return the parent and bind would then search under the wrong root.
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
        // Each step stores its id before the lookup, so on the first null the break leaves id
        // naming that view for the message below. If mode_switch and tilt_switch are both missing,
        // only mode_switch is reported, because it is tried first.
        missingId: {
            id = R.id.auto_scroll;
            // findChildViewById searches only the children of rootView, so it returns null when
            // rootView is not a ViewGroup, and that ends in the exception below.
            TextView autoScroll = ViewBindings.findChildViewById(rootView, id);
            if (autoScroll == null) {
                break missingId;
            }
            id = R.id.bookmarks;
            TextView bookmarks = ViewBindings.findChildViewById(rootView, id);
            if (bookmarks == null) {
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
            TextView sendDocument = ViewBindings.findChildViewById(rootView, id);
            if (sendDocument == null) {
                break missingId;
            }
            id = R.id.night_mode;
            LinearLayout nightMode = ViewBindings.findChildViewById(rootView, id);
            if (nightMode == null) {
                break missingId;
            }
            id = R.id.mode_switch;
            SwitchCompat modeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (modeSwitch == null) {
                break missingId;
            }
            id = R.id.blue_light_switch;
            SwitchCompat blueLightSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blueLightSwitch == null) {
                break missingId;
            }
            id = R.id.highlight_switch;
            SwitchCompat highlightSwitch = ViewBindings.findChildViewById(rootView, id);
            if (highlightSwitch == null) {
                break missingId;
            }
            id = R.id.continue_speak_switch;
            SwitchCompat continueSpeakSwitch = ViewBindings.findChildViewById(rootView, id);
            if (continueSpeakSwitch == null) {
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
            // Reached only when all thirteen lookups succeeded; the cast requires the layout's top
            // element to be a LinearLayout.
            return new BottomSheetBinding((LinearLayout) rootView, autoScroll, bookmarks, lastLocation, brightness, pageViewText, sendDocument, nightMode, modeSwitch, blueLightSwitch, highlightSwitch, continueSpeakSwitch, tiltSwitch, tiltBrightnessSwitch);
        }
        // getResourceName gives the id's full name, so the message names the missing view instead
        // of a bare integer.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
