/*
 * Holds the views of dialog_speak under one FrameLayout root. They cover the title and close
 * button, three voice views, the panels and texts, an image, a progress overlay and the ad
 * containers. inflate builds the layout detached, adds it to parent on request, and passes the
 * root to bind. bind looks up sixteen ids in a fixed order, throwing at the first one absent with
 * that view's full resource name. It then passes the root twice, as rootView and as rootLayout. No
 * view is looked up again after construction; callers use the final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixviZa.R;

/**
 * Binding of R.layout.dialog_speak. The speak dialog: the document title, the voice choices, the spoken text and the player's panels.
 */
public final class DialogSpeakBinding implements ViewBinding {
    /**
     * getRoot returns this. bind gives it the same object as rootLayout, so both always refer to
     * one view.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up: bind passes the root itself here rather than searching for a child.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Typed Button, so a view of another widget type under close_button fails the lookup line with
     * a ClassCastException, not the missing-view exception.
     */
    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView firstVoiceIcon;

    @NonNull
    public final ImageView secondVoiceIcon;

    @NonNull
    public final LinearLayout thirdVoiceLayout;

    @NonNull
    public final LinearLayout panelLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final LinearLayout subtitleContainer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView ocrImage;

    /**
     * Typed FrameLayout. Like every field, it is non-null once the binding exists, whatever
     * visibility the layout gives it.
     */
    @NonNull
    public final FrameLayout progressOverlay;

    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final LinearLayout nativeAdParent;

    @NonNull
    public final FrameLayout nativeAdContainer;

    /**
     * Private, so every instance comes from bind with all eighteen fields set.
     */
    private DialogSpeakBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull TextView titleText, @NonNull Button closeButton, @NonNull ImageView firstVoiceIcon, @NonNull ImageView secondVoiceIcon, @NonNull LinearLayout thirdVoiceLayout, @NonNull LinearLayout panelLayout, @NonNull TextView actionText, @NonNull LinearLayout optionsLayout, @NonNull LinearLayout subtitleContainer, @NonNull TextView subtitleText, @NonNull ImageView ocrImage, @NonNull FrameLayout progressOverlay, @NonNull LinearLayout adLayout, @NonNull FrameLayout adFrame, @NonNull LinearLayout nativeAdParent, @NonNull FrameLayout nativeAdContainer) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.firstVoiceIcon = firstVoiceIcon;
        this.secondVoiceIcon = secondVoiceIcon;
        this.thirdVoiceLayout = thirdVoiceLayout;
        this.panelLayout = panelLayout;
        this.actionText = actionText;
        this.optionsLayout = optionsLayout;
        this.subtitleContainer = subtitleContainer;
        this.subtitleText = subtitleText;
        this.ocrImage = ocrImage;
        this.progressOverlay = progressOverlay;
        this.adLayout = adLayout;
        this.adFrame = adFrame;
        this.nativeAdParent = nativeAdParent;
        this.nativeAdContainer = nativeAdContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpeakBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attach. The root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that LayoutInflater returns the layout's root, not parent, for
        // bind to search and cast.
        View root = inflater.inflate(R.layout.dialog_speak, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws when a view the binding holds is missing from the layout.
     */
    @NonNull
    public static DialogSpeakBinding bind(@NonNull View rootView) {
        // Each lookup throws at once, so one run reports only the first missing id. If title_text
        // and ocr_image are both absent, only title_text is named, and ocr_image shows up on the
        // next run once title_text is in place.
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText == null) {
            // getResourceName gives the id in package:type/entry form, so the message names the
            // exact view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
        }
        Button closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close_button));
        }
        ImageView firstVoiceIcon = rootView.findViewById(R.id.first_voice_icon);
        if (firstVoiceIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.first_voice_icon));
        }
        ImageView secondVoiceIcon = rootView.findViewById(R.id.second_voice_icon);
        if (secondVoiceIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_voice_icon));
        }
        LinearLayout thirdVoiceLayout = rootView.findViewById(R.id.third_voice_layout);
        if (thirdVoiceLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.third_voice_layout));
        }
        LinearLayout panelLayout = rootView.findViewById(R.id.panel_layout);
        if (panelLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.panel_layout));
        }
        TextView actionText = rootView.findViewById(R.id.action_text);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.action_text));
        }
        LinearLayout optionsLayout = rootView.findViewById(R.id.options_layout);
        if (optionsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.options_layout));
        }
        LinearLayout subtitleContainer = rootView.findViewById(R.id.subtitle_container);
        if (subtitleContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle_container));
        }
        TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle_text));
        }
        // Typed ImageView. A view of another type under ocr_image fails here with a
        // ClassCastException.
        ImageView ocrImage = rootView.findViewById(R.id.ocr_image);
        if (ocrImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ocr_image));
        }
        FrameLayout progressOverlay = rootView.findViewById(R.id.progress_overlay);
        if (progressOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_overlay));
        }
        LinearLayout adLayout = rootView.findViewById(R.id.ad_layout);
        if (adLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ad_layout));
        }
        FrameLayout adFrame = rootView.findViewById(R.id.ad_frame);
        if (adFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ad_frame));
        }
        LinearLayout nativeAdParent = rootView.findViewById(R.id.native_ad_parent);
        if (nativeAdParent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.native_ad_parent));
        }
        FrameLayout nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        if (nativeAdContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.native_ad_container));
        }
        // The root is cast twice, once for getRoot and once for rootLayout. A root that is not a
        // FrameLayout fails here, after all sixteen lookups have passed.
        return new DialogSpeakBinding((FrameLayout) rootView, (FrameLayout) rootView, titleText, closeButton, firstVoiceIcon, secondVoiceIcon, thirdVoiceLayout, panelLayout, actionText, optionsLayout, subtitleContainer, subtitleText, ocrImage, progressOverlay, adLayout, adFrame, nativeAdParent, nativeAdContainer);
    }
}
