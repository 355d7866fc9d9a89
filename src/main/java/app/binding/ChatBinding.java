/*
 * Groups seventeen view references in final public fields, filled by either of two constructors.
 * Nothing here inflates or looks up views, so the caller must build every view and pass it in. The
 * two constructors take the same fields in different parameter orders and accept different
 * concrete widget types for some slots. Those slots are therefore declared with a common
 * supertype, and their runtime class depends on which constructor built the object.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ChatBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cards;

    @NonNull
    public final FrameLayout emptyStateView;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final ImageView textYear;

    @NonNull
    public final ImageView upButton;

    @NonNull
    public final RecyclerView welcomeItems;

    @NonNull
    public final TextView welcomeText;

    /**
     * Typed as View because the first constructor stores a CircularProgressIndicator here and the
     * second accepts any View. A cast to the indicator type is only valid for objects built by the
     * first constructor.
     */
    @NonNull
    public final View welcomeLoading;

    @NonNull
    public final TextView welcomeTitle;

    @NonNull
    public final View welcomeSplitter;

    @NonNull
    public final ConstraintLayout welcomeStatus;

    @NonNull
    public final Group welcomeGroup;

    @NonNull
    public final TextView welcomeDivider;

    /**
     * Stored as View because the first constructor takes an EditText and the second any View.
     * Reading text from it needs a cast that the second constructor does not guarantee.
     */
    @NonNull
    public final View welcomeInput;

    @NonNull
    public final ImageView welcomeIcon;

    /**
     * Gets an ImageView from the first constructor but a TextView from the second. Unlike
     * welcomeIcon, its concrete class depends on which constructor ran.
     */
    @NonNull
    public final View welcomeIcon2;

    public ChatBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cards,
            @NonNull FrameLayout emptyStateView, @NonNull ImageView imageIcon,
            @NonNull ImageView textYear, @NonNull ImageView upButton,
            @NonNull RecyclerView welcomeItems, @NonNull TextView welcomeText,
            @NonNull CircularProgressIndicator welcomeLoading, @NonNull TextView welcomeTitle,
            @NonNull View welcomeSplitter, @NonNull ConstraintLayout welcomeStatus,
            @NonNull Group welcomeGroup, @NonNull EditText welcomeInput,
            @NonNull ImageView welcomeIcon, @NonNull ImageView welcomeIcon2,
            @NonNull TextView welcomeDivider) {
        this.rootView = rootView;
        this.cards = cards;
        this.emptyStateView = emptyStateView;
        this.imageIcon = imageIcon;
        this.textYear = textYear;
        this.upButton = upButton;
        this.welcomeItems = welcomeItems;
        this.welcomeText = welcomeText;
        this.welcomeLoading = welcomeLoading;
        this.welcomeTitle = welcomeTitle;
        this.welcomeSplitter = welcomeSplitter;
        this.welcomeStatus = welcomeStatus;
        this.welcomeGroup = welcomeGroup;
        this.welcomeInput = welcomeInput;
        this.welcomeIcon = welcomeIcon;
        this.welcomeIcon2 = welcomeIcon2;
        this.welcomeDivider = welcomeDivider;
    }

    /**
     * Assigns the same seventeen fields in a different parameter order: welcomeDivider comes
     * before welcomeInput, and welcomeIcon2 is taken as a TextView. A call written for the first
     * constructor's order cannot simply be pointed at this one.
     */
    public ChatBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cards,
            @NonNull FrameLayout emptyStateView, @NonNull RecyclerView welcomeItems,
            @NonNull ImageView imageIcon, @NonNull View welcomeSplitter,
            @NonNull ImageView textYear, @NonNull TextView welcomeText,
            @NonNull TextView welcomeTitle, @NonNull View welcomeLoading,
            @NonNull ConstraintLayout welcomeStatus, @NonNull Group welcomeGroup,
            @NonNull ImageView upButton, @NonNull TextView welcomeDivider,
            @NonNull View welcomeInput, @NonNull ImageView welcomeIcon,
            @NonNull TextView welcomeIcon2) {
        this.rootView = rootView;
        this.cards = cards;
        this.emptyStateView = emptyStateView;
        this.welcomeItems = welcomeItems;
        this.imageIcon = imageIcon;
        this.welcomeSplitter = welcomeSplitter;
        this.textYear = textYear;
        this.welcomeText = welcomeText;
        this.welcomeTitle = welcomeTitle;
        this.welcomeLoading = welcomeLoading;
        this.welcomeStatus = welcomeStatus;
        this.welcomeGroup = welcomeGroup;
        this.upButton = upButton;
        this.welcomeDivider = welcomeDivider;
        this.welcomeInput = welcomeInput;
        this.welcomeIcon = welcomeIcon;
        this.welcomeIcon2 = welcomeIcon2;
    }

}
