/*
 * Gives typed access to the voice sheet: a Spinner and a RecyclerView under a LinearLayout root.
 * inflate routes through bind, which looks both views up by ID and returns a binding only when
 * both exist, throwing otherwise.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the voice sheet, speak_voices.
 */
public final class SpeakVoicesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner genderSpinner;

    @NonNull
    public final RecyclerView voiceList;

    private SpeakVoicesBinding(@NonNull LinearLayout rootView, @NonNull Spinner genderSpinner, @NonNull RecyclerView voiceList) {
        this.rootView = rootView;
        this.genderSpinner = genderSpinner;
        this.voiceList = voiceList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeakVoicesBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeakVoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speak_voices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static SpeakVoicesBinding bind(@NonNull View rootView) {
        int id;
        // There are only two lookups. If gender_spinner is absent, the message names it and
        // voice_list is never checked. If only voice_list is absent, id has already moved on to
        // R.id.voice_list before the break.
        missingId: {
            id = R.id.gender_spinner;
            Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
            if (genderSpinner == null) {
                break missingId;
            }
            id = R.id.voice_list;
            RecyclerView voiceList = ViewBindings.findChildViewById(rootView, id);
            if (voiceList == null) {
                break missingId;
            }
            return new SpeakVoicesBinding((LinearLayout) rootView, genderSpinner, voiceList);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
