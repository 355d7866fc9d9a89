/*
 * Binds the api_response layout to typed fields so the sheet's code reaches each view without its
 * own lookups. inflate creates the tree detached, adds it to a parent only when asked, and hands
 * it to bind. bind finds every view below the root by id, and the constructor only stores what
 * bind found. getRoot returns the root LinearLayout, which is the view to give a dialog or
 * container as content.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the dictionary sheet, api_response.
 */
public final class ApiResponseBinding implements ViewBinding {
    /**
     * The layout's top element, kept private so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView copyButton;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final ProgressBar dialogIconLoading;

    @NonNull
    public final LinearLayout cardView;

    @NonNull
    public final TextView wordText;

    @NonNull
    public final LinearLayout definitionLayout;

    @NonNull
    public final TextView definitionText;

    @NonNull
    public final LinearLayout noDefinitionLayout;

    @NonNull
    public final TextView tvApiResponse;

    @NonNull
    public final RecyclerView responseList;

    @NonNull
    public final TextView noSynonymsText;

    @NonNull
    public final TextView passiveVoice;

    @NonNull
    public final TextView voiceChanger;

    @NonNull
    public final TextView grammarCheck;

    @NonNull
    public final TextView accentChanger;

    /**
     * Only bind calls this private constructor, after every view has been found non-null, so each
     * public field is set once and is never null.
     */
    private ApiResponseBinding(@NonNull LinearLayout rootView, @NonNull TextView copyButton, @NonNull TextView closeButton, @NonNull ProgressBar dialogIconLoading, @NonNull LinearLayout cardView, @NonNull TextView wordText, @NonNull LinearLayout definitionLayout, @NonNull TextView definitionText, @NonNull LinearLayout noDefinitionLayout, @NonNull TextView tvApiResponse, @NonNull RecyclerView responseList, @NonNull TextView noSynonymsText, @NonNull TextView passiveVoice, @NonNull TextView voiceChanger, @NonNull TextView grammarCheck, @NonNull TextView accentChanger) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.closeButton = closeButton;
        this.dialogIconLoading = dialogIconLoading;
        this.cardView = cardView;
        this.wordText = wordText;
        this.definitionLayout = definitionLayout;
        this.definitionText = definitionText;
        this.noDefinitionLayout = noDefinitionLayout;
        this.tvApiResponse = tvApiResponse;
        this.responseList = responseList;
        this.noSynonymsText = noSynonymsText;
        this.passiveVoice = passiveVoice;
        this.voiceChanger = voiceChanger;
        this.grammarCheck = grammarCheck;
        this.accentChanger = accentChanger;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent and no attach. With no parent, LayoutInflater drops the root's XML
     * layout params, so whoever adds it to a container sets its size there.
     */
    @NonNull
    public static ApiResponseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApiResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root afterwards, so bind gets the layout root itself even
        // when attaching; inflating with attach true would return the parent instead.
        View root = inflater.inflate(R.layout.api_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static ApiResponseBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can still read the last id
        // tried.
        int id;
        // Each lookup writes its id into id before searching. On the first null, break jumps past
        // the return with id still naming that view, so the single error path below reports
        // exactly which view was missing.
        missingId: {
            id = R.id.copy_button;
            // ViewBindings.findChildViewById searches the children of rootView and their subtrees,
            // not rootView itself, and returns null when rootView is not a ViewGroup. The order of
            // these lookups decides which id is reported when several are absent.
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }
            id = R.id.close_button;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.dialog_icon_loading;
            ProgressBar dialogIconLoading = ViewBindings.findChildViewById(rootView, id);
            if (dialogIconLoading == null) {
                break missingId;
            }
            id = R.id.card_view;
            LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.word_text;
            TextView wordText = ViewBindings.findChildViewById(rootView, id);
            if (wordText == null) {
                break missingId;
            }
            id = R.id.definition_layout;
            LinearLayout definitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (definitionLayout == null) {
                break missingId;
            }
            id = R.id.definition_text;
            TextView definitionText = ViewBindings.findChildViewById(rootView, id);
            if (definitionText == null) {
                break missingId;
            }
            id = R.id.no_definition_layout;
            LinearLayout noDefinitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDefinitionLayout == null) {
                break missingId;
            }
            id = R.id.tv_api_response;
            TextView tvApiResponse = ViewBindings.findChildViewById(rootView, id);
            if (tvApiResponse == null) {
                break missingId;
            }
            id = R.id.response_list;
            RecyclerView responseList = ViewBindings.findChildViewById(rootView, id);
            if (responseList == null) {
                break missingId;
            }
            id = R.id.no_synonyms_text;
            TextView noSynonymsText = ViewBindings.findChildViewById(rootView, id);
            if (noSynonymsText == null) {
                break missingId;
            }
            id = R.id.passive_voice;
            TextView passiveVoice = ViewBindings.findChildViewById(rootView, id);
            if (passiveVoice == null) {
                break missingId;
            }
            id = R.id.voice_changer;
            TextView voiceChanger = ViewBindings.findChildViewById(rootView, id);
            if (voiceChanger == null) {
                break missingId;
            }
            id = R.id.grammar_check;
            TextView grammarCheck = ViewBindings.findChildViewById(rootView, id);
            if (grammarCheck == null) {
                break missingId;
            }
            id = R.id.accent_changer;
            TextView accentChanger = ViewBindings.findChildViewById(rootView, id);
            if (accentChanger == null) {
                break missingId;
            }
            // Reached only when all fifteen views were found. rootView is cast to LinearLayout, so
            // the layout's top element must be one or this throws ClassCastException.
            return new ApiResponseBinding((LinearLayout) rootView, copyButton, closeButton, dialogIconLoading, cardView, wordText, definitionLayout, definitionText, noDefinitionLayout, tvApiResponse, responseList, noSynonymsText, passiveVoice, voiceChanger, grammarCheck, accentChanger);
        }
        // getResourceName turns the saved integer id into its full package:type/name string, so
        // the message names the missing view rather than a bare number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
