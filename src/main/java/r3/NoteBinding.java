/*
 * Gives typed access to the note layout: a LinearLayout root holding a date-time text, an editable
 * note and three buttons. Both inflate overloads end in bind, which fetches every view by ID and
 * builds the binding only if all are found. The fields are final and set once, so a binding stays
 * tied to the one view tree it came from.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the note dialog, note.
 */
public final class NoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView noteDateTime;

    @NonNull
    public final EditText note;

    @NonNull
    public final Button noteDel;

    @NonNull
    public final Button updateBtn;

    @NonNull
    public final Button noteDone;

    private NoteBinding(@NonNull LinearLayout rootView, @NonNull TextView noteDateTime, @NonNull EditText note, @NonNull Button noteDel, @NonNull Button updateBtn, @NonNull Button noteDone) {
        this.rootView = rootView;
        this.noteDateTime = noteDateTime;
        this.note = note;
        this.noteDel = noteDel;
        this.updateBtn = updateBtn;
        this.noteDone = noteDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so the root's layout params are resolved
        // against it, and attaching happens separately below. With attachToParent true the parent
        // must be non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static NoteBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID last looked up, so a break out of this block reports the first
        // view that is missing. Example: if note_date_time is found but note is not, id is
        // R.id.note when control breaks, and the message names that resource.
        missingId: {
            id = R.id.note_date_time;
            TextView noteDateTime = ViewBindings.findChildViewById(rootView, id);
            if (noteDateTime == null) {
                break missingId;
            }
            id = R.id.note;
            EditText note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }
            id = R.id.note_del;
            Button noteDel = ViewBindings.findChildViewById(rootView, id);
            if (noteDel == null) {
                break missingId;
            }
            id = R.id.update_btn;
            Button updateBtn = ViewBindings.findChildViewById(rootView, id);
            if (updateBtn == null) {
                break missingId;
            }
            id = R.id.note_done;
            Button noteDone = ViewBindings.findChildViewById(rootView, id);
            if (noteDone == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the given root is not a LinearLayout, even
            // when all five views exist.
            return new NoteBinding((LinearLayout) rootView, noteDateTime, note, noteDel, updateBtn, noteDone);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
