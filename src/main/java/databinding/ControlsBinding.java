/*
 * Holds the controls layout's LinearLayout root, its play/pause ImageView and its voice ImageView.
 * inflate builds the layout detached, adds it to parent on request, and hands the root to bind.
 * bind looks up the two images in turn and throws at the first one missing, with that view's full
 * resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.controls. The player controls: the play/pause button and the selected voice's picture.
 */
public final class ControlsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final ImageView voiceImage;

    /**
     * Private: only bind builds one, after both lookups have succeeded.
     */
    private ControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageView playPauseButton, @NonNull ImageView voiceImage) {
        this.rootView = rootView;
        this.playPauseButton = playPauseButton;
        this.voiceImage = voiceImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the layout root, not parent, reaches bind. parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static ControlsBinding bind(@NonNull View rootView) {
        // The checks run in order. voice_image is looked up only once play_pause_button has been
        // found, so a layout missing both reports only play_pause_button.
        ImageView playPauseButton = rootView.findViewById(R.id.play_pause_button);
        if (playPauseButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.play_pause_button));
        }
        ImageView voiceImage = rootView.findViewById(R.id.voice_image);
        if (voiceImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.voice_image));
        }
        // A root that is not a LinearLayout fails this cast with a ClassCastException.
        return new ControlsBinding((LinearLayout) rootView, playPauseButton, voiceImage);
    }
}
