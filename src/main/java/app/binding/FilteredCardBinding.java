/*
 * Inflates the filtered_card layout and binds its root plus five required children into final
 * fields. inflate looks up each child by id in a fixed order, nesting every lookup inside the
 * previous success. It builds the binding only when all five are found; otherwise it throws,
 * naming the first id that came back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FilteredCardBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View gradient;

    @NonNull
    public final TextView textCaption;

    @NonNull
    public final TextView textCredit;

    @NonNull
    public final ImageView imageCover;

    @NonNull
    public final ImageFilterView imageTexture;

    public FilteredCardBinding(@NonNull ConstraintLayout rootView, @NonNull View gradient,
            @NonNull TextView textCaption, @NonNull TextView textCredit,
            @NonNull ImageView imageCover, @NonNull ImageFilterView imageTexture) {
        this.rootView = rootView;
        this.gradient = gradient;
        this.textCaption = textCaption;
        this.textCredit = textCredit;
        this.imageCover = imageCover;
        this.imageTexture = imageTexture;
    }

    /**
     * The returned binding's rootView is the inflated root cast to ConstraintLayout. A root of any
     * other class makes the cast at the return throw ClassCastException.
     */
    @NonNull
    public static FilteredCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and may be null. The
        // caller must add rootView to a container itself.
        View root = inflater.inflate(R.layout.filtered_card, parent, false);
        // id is updated just before each lookup, so it names the view whose lookup failed. For
        // example, if textCredit is absent, id holds R.id.textCredit when control falls out of the
        // nested ifs.
        int id = R.id.gradient;
        View gradient = ViewBindings.findChildViewById(root, R.id.gradient);
        if (gradient != null) {
            id = R.id.textCaption;
            // Casting a null result never throws, so the cast can precede the null check. A found
            // view of the wrong class throws ClassCastException here instead.
            TextView textCaption = (TextView) ViewBindings.findChildViewById(root, R.id.textCaption);
            if (textCaption != null) {
                id = R.id.textCredit;
                TextView textCredit = (TextView) ViewBindings.findChildViewById(root, R.id.textCredit);
                if (textCredit != null) {
                    id = R.id.imageCover;
                    ImageView imageCover = (ImageView) ViewBindings.findChildViewById(root, R.id.imageCover);
                    if (imageCover != null) {
                        id = R.id.imageTexture;
                        ImageFilterView imageTexture = (ImageFilterView) ViewBindings.findChildViewById(root, R.id.imageTexture);
                        if (imageTexture != null) {
                            return new FilteredCardBinding((ConstraintLayout) root, gradient, textCaption, textCredit, imageCover, imageTexture);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded id into
        // its name for the message, and throws Resources.NotFoundException if the id is unknown.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
