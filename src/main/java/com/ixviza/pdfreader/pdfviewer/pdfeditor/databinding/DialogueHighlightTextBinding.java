/*
 * Holds the seven views of dialogue_highlight_text: three texts, two images, the highlight text
 * and a progress bar. inflate builds the layout detached, adds it to parent on request, and hands
 * the layout root to bind. bind looks the views up one at a time in a fixed order and stops at the
 * first one missing, throwing an exception that carries that view's resource name. When all seven
 * are found, it builds the binding around the root cast to LinearLayout.
 */
package com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the speaking dialog, dialogue_highlight_text.
 */
public final class DialogueHighlightTextBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the root it is given to LinearLayout, so a layout with
     * another root type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView voiceChange;

    @NonNull
    public final TextView tvTranslation;

    @NonNull
    public final ImageView closeDialogue;

    @NonNull
    public final TextView highlightText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView playPause;

    /**
     * Private: only bind creates instances, so each public field is non-null once the binding
     * exists.
     */
    private DialogueHighlightTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpeed, @NonNull TextView voiceChange, @NonNull TextView tvTranslation, @NonNull ImageView closeDialogue, @NonNull TextView highlightText, @NonNull ProgressBar progressBar, @NonNull ImageView playPause) {
        this.rootView = rootView;
        this.tvSpeed = tvSpeed;
        this.voiceChange = voiceChange;
        this.tvTranslation = tvTranslation;
        this.closeDialogue = closeDialogue;
        this.highlightText = highlightText;
        this.progressBar = progressBar;
        this.playPause = playPause;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogueHighlightTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogueHighlightTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because LayoutInflater would
        // otherwise return parent. The view is added by hand on the next line, so bind still
        // receives the layout's root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialogue_highlight_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static DialogueHighlightTextBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with id still naming that view. For example,
        // if tv_speed is found but voice_change is not, id is R.id.voice_change when the exception
        // is built.
        int id;
        missingId: {
            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }
            id = R.id.voice_change;
            TextView voiceChange = ViewBindings.findChildViewById(rootView, id);
            if (voiceChange == null) {
                break missingId;
            }
            id = R.id.tv_translation;
            TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
            if (tvTranslation == null) {
                break missingId;
            }
            id = R.id.close_dialogue;
            // The result is assigned to ImageView, so a view of another type under close_dialogue
            // fails this line with a ClassCastException, not with the missing-view exception.
            ImageView closeDialogue = ViewBindings.findChildViewById(rootView, id);
            if (closeDialogue == null) {
                break missingId;
            }
            id = R.id.highlight_text;
            TextView highlightText = ViewBindings.findChildViewById(rootView, id);
            if (highlightText == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.play_pause;
            ImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }
            // Reached only when all seven lookups have succeeded.
            return new DialogueHighlightTextBinding((LinearLayout) rootView, tvSpeed, voiceChange, tvTranslation, closeDialogue, highlightText, progressBar, playPause);
        }
        // Resources.getResourceName gives the id in package:type/entry form, so the message names
        // the view exactly.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
