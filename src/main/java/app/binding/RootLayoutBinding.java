/*
 * Keeps a single ConstraintLayout root in a final field. Nothing else is bound or looked up.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public RootLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

}
