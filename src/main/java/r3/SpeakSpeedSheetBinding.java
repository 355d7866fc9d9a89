/*
 * Gives typed access to the speech speed sheet: a LinearLayout root with a close text, a Material
 * Slider, three further texts and a done button. inflate always routes through bind, which checks
 * the six child IDs in declaration order and either returns a complete binding or throws. Callers
 * reach the slider and texts through the public fields, and the binding holds no other state.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the speech speed sheet, speak_speed_sheet.
 */
public final class SpeakSpeedSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView speedClose;

    @NonNull
    public final Slider sliderSpeed;

    @NonNull
    public final TextView speedSlowText;

    @NonNull
    public final TextView speedNormalText;

    @NonNull
    public final TextView speedFastText;

    @NonNull
    public final Button speedDone;

    private SpeakSpeedSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView speedClose, @NonNull Slider sliderSpeed, @NonNull TextView speedSlowText, @NonNull TextView speedNormalText, @NonNull TextView speedFastText, @NonNull Button speedDone) {
        this.rootView = rootView;
        this.speedClose = speedClose;
        this.sliderSpeed = sliderSpeed;
        this.speedSlowText = speedSlowText;
        this.speedNormalText = speedNormalText;
        this.speedFastText = speedFastText;
        this.speedDone = speedDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeakSpeedSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no layout params
        // from a container until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeakSpeedSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is the view bind expects to receive and cast.
        View root = inflater.inflate(R.layout.speak_speed_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static SpeakSpeedSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so breaking out leaves the ID of the first
        // missing view for the message below, and views after it are never looked up. Reordering
        // these steps changes which ID is reported when several are absent.
        missingId: {
            id = R.id.speed_close;
            TextView speedClose = ViewBindings.findChildViewById(rootView, id);
            if (speedClose == null) {
                break missingId;
            }
            id = R.id.slider_speed;
            Slider sliderSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sliderSpeed == null) {
                break missingId;
            }
            id = R.id.speed_slow_text;
            TextView speedSlowText = ViewBindings.findChildViewById(rootView, id);
            if (speedSlowText == null) {
                break missingId;
            }
            id = R.id.speed_normal_text;
            TextView speedNormalText = ViewBindings.findChildViewById(rootView, id);
            if (speedNormalText == null) {
                break missingId;
            }
            id = R.id.speed_fast_text;
            TextView speedFastText = ViewBindings.findChildViewById(rootView, id);
            if (speedFastText == null) {
                break missingId;
            }
            id = R.id.speed_done;
            Button speedDone = ViewBindings.findChildViewById(rootView, id);
            if (speedDone == null) {
                break missingId;
            }
            return new SpeakSpeedSheetBinding((LinearLayout) rootView, speedClose, sliderSpeed, speedSlowText, speedNormalText, speedFastText, speedDone);
        }
        // The numeric ID is turned into its full resource name for the message, and
        // getResourceName itself throws if the ID is unknown to these resources.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
