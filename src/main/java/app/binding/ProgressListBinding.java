/*
 * Groups fourteen view references in final public fields, filled by either of two constructors
 * that differ in parameter order. The constructors also disagree on the concrete type for four
 * slots. Nothing is inflated or looked up here, so callers supply every view. Fields whose
 * constructors disagree are typed as View, so code relying on a subtype must know which
 * constructor built the object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressListBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cards;

    @NonNull
    public final FrameLayout emptyStateView;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final View imageSplitter;

    @NonNull
    public final ConstraintLayout imageTop;

    @NonNull
    public final TextView textYear;

    @NonNull
    public final ImageView upButton;

    /**
     * A Group from the first constructor and a TextView from the second. A cast to TextView holds
     * only for objects from the second constructor.
     */
    @NonNull
    public final View verificationIcon;

    @NonNull
    public final TextView welcome;

    /**
     * An ImageView from the first constructor and a ConstraintLayout from the second.
     */
    @NonNull
    public final View welcomeBackground;

    @NonNull
    public final RecyclerView welcomeItems;

    /**
     * An ImageView from the first constructor and any View from the second, so image calls need a
     * cast that only the first guarantees.
     */
    @NonNull
    public final View welcomeSplitter;

    /**
     * A CircularProgressIndicator from the first constructor and a ConstraintLayout from the
     * second. Progress-indicator calls after a cast work only on objects from the first.
     */
    @NonNull
    public final View welcomeTop;

    /**
     * imageIcon and upButton are adjacent ImageView parameters, so exchanging their arguments
     * compiles silently and binds each to the other's field.
     */
    public ProgressListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cards, @NonNull FrameLayout emptyStateView,
            @NonNull ImageView imageIcon, @NonNull ImageView upButton,
            @NonNull RecyclerView welcomeItems, @NonNull TextView welcome,
            @NonNull CircularProgressIndicator welcomeTop, @NonNull View imageSplitter,
            @NonNull ConstraintLayout imageTop, @NonNull Group verificationIcon,
            @NonNull ImageView welcomeBackground, @NonNull TextView textYear,
            @NonNull ImageView welcomeSplitter) {
        this.rootView = rootView;
        this.cards = cards;
        this.emptyStateView = emptyStateView;
        this.imageIcon = imageIcon;
        this.upButton = upButton;
        this.welcomeItems = welcomeItems;
        this.welcome = welcome;
        this.welcomeTop = welcomeTop;
        this.imageSplitter = imageSplitter;
        this.imageTop = imageTop;
        this.verificationIcon = verificationIcon;
        this.welcomeBackground = welcomeBackground;
        this.textYear = textYear;
        this.welcomeSplitter = welcomeSplitter;
    }

    /**
     * imageTop, welcomeBackground and welcomeTop are all ConstraintLayout here, so mixing up their
     * positions compiles without error.
     */
    public ProgressListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cards, @NonNull FrameLayout emptyStateView,
            @NonNull ImageView imageIcon, @NonNull View imageSplitter,
            @NonNull ConstraintLayout imageTop, @NonNull ConstraintLayout welcomeBackground,
            @NonNull TextView welcome, @NonNull View welcomeSplitter,
            @NonNull ConstraintLayout welcomeTop, @NonNull TextView textYear,
            @NonNull ImageView upButton, @NonNull TextView verificationIcon,
            @NonNull RecyclerView welcomeItems) {
        this.rootView = rootView;
        this.cards = cards;
        this.emptyStateView = emptyStateView;
        this.imageIcon = imageIcon;
        this.imageSplitter = imageSplitter;
        this.imageTop = imageTop;
        this.welcomeBackground = welcomeBackground;
        this.welcome = welcome;
        this.welcomeSplitter = welcomeSplitter;
        this.welcomeTop = welcomeTop;
        this.textYear = textYear;
        this.upButton = upButton;
        this.verificationIcon = verificationIcon;
        this.welcomeItems = welcomeItems;
    }

}
