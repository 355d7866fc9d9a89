/*
 * Wraps the reader settings layout: a LinearLayout root holding four SwitchCompat toggles. Callers
 * either inflate it or bind a root they already have. inflate always inflates detached, adds the
 * view to the parent itself when asked, and then defers to bind. bind looks up the switches in a
 * fixed order, throws on the first one missing, and builds the binding through the private
 * constructor, so a binding either holds all four switches or is never made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.settings_layout. The reader settings: tilt brightness, blue-light filter, highlighting and continued reading.
 */
public final class SettingsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by the id tilt_brightness_switch. Each public switch is final and set once by the
     * constructor; the binding attaches no listeners.
     */
    @NonNull
    public final SwitchCompat tiltBrightnessSwitch;

    @NonNull
    public final SwitchCompat blueLightSwitch;

    @NonNull
    public final SwitchCompat highlightTextSwitch;

    @NonNull
    public final SwitchCompat continueSpeakSwitch;

    /**
     * Private, so instances come only from bind. The arguments arrive in the same order that bind
     * looks the ids up.
     */
    private SettingsLayoutBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat tiltBrightnessSwitch, @NonNull SwitchCompat blueLightSwitch, @NonNull SwitchCompat highlightTextSwitch, @NonNull SwitchCompat continueSpeakSwitch) {
        this.rootView = rootView;
        this.tiltBrightnessSwitch = tiltBrightnessSwitch;
        this.blueLightSwitch = blueLightSwitch;
        this.highlightTextSwitch = highlightTextSwitch;
        this.continueSpeakSwitch = continueSpeakSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.settings_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static SettingsLayoutBinding bind(@NonNull View rootView) {
        // Example: a layout lacking blue_light_switch passes this first lookup and then fails at
        // the second, with that id's resource name in the message. The highlight and continue
        // lookups never run.
        SwitchCompat tiltBrightnessSwitch = rootView.findViewById(R.id.tilt_brightness_switch);
        if (tiltBrightnessSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tilt_brightness_switch));
        }
        SwitchCompat blueLightSwitch = rootView.findViewById(R.id.blue_light_switch);
        if (blueLightSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blue_light_switch));
        }
        SwitchCompat highlightTextSwitch = rootView.findViewById(R.id.highlight_text_switch);
        if (highlightTextSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.highlight_text_switch));
        }
        SwitchCompat continueSpeakSwitch = rootView.findViewById(R.id.continue_speak_switch);
        if (continueSpeakSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.continue_speak_switch));
        }
        // The root cast comes after the four lookups, so a root that is not a LinearLayout throws
        // ClassCastException only once every switch was found.
        return new SettingsLayoutBinding((LinearLayout) rootView, tiltBrightnessSwitch, blueLightSwitch, highlightTextSwitch, continueSpeakSwitch);
    }
}
