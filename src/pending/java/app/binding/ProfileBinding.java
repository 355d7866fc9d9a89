/*
 * Inflates the profile layout and binds fifteen views, root included, into final fields after
 * confirming that a longer list of views is present. inflate makes a fixed sequence of calls with
 * an identifier and root, casting and null-checking each result, with every step nested inside the
 * previous non-null one. The first null ends the sequence, and the identifier recorded just before
 * it is reported in a NullPointerException. Three constructors fill the same fields from different
 * widget types, so several fields are declared as View or ViewGroup. inflate uses the constructor
 * that takes a ScrollView.
 */
package app.binding;

import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

public final class ProfileBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed View in all three constructors, and inflate stores the call result for it without a
     * cast.
     */
    @NonNull
    public final View cardImage;

    @NonNull
    public final ImageView copied;

    @NonNull
    public final ImageView imageIcon;

    /**
     * Declared as ViewGroup because the first two constructors pass a ConstraintLayout and the
     * third a ScrollView. After inflate it is a ScrollView.
     */
    @NonNull
    public final ViewGroup scrollView;

    @NonNull
    public final TextView textCopied;

    @NonNull
    public final TextView textCredit;

    /**
     * An ImageView from the first constructor and a TextView from the other two. inflate supplies
     * a TextView.
     */
    @NonNull
    public final View textYear;

    /**
     * A RecyclerView, ConstraintLayout or TextView depending on the constructor, so any cast must
     * match how the binding was built.
     */
    @NonNull
    public final View textYear2;

    @NonNull
    public final ConstraintLayout textYearDetails;

    /**
     * A FrameLayout from the first two constructors and a TextView from the third.
     */
    @NonNull
    public final View title;

    /**
     * An EditText, FrameLayout or TextView depending on the constructor. Only the first and third
     * give an object with TextView methods.
     */
    @NonNull
    public final View toolbarTextYear;

    @NonNull
    public final ConstraintLayout toolbarTitle;

    /**
     * An ImageView from the first two constructors and a TextView from the third.
     */
    @NonNull
    public final View topView;

    /**
     * A RecyclerView from the first two constructors and a TextView from the third, which is the
     * one inflate calls.
     */
    @NonNull
    public final View verified;

    /**
     * Parameters follow neither the field order nor the other constructors' order. rootView and
     * textYearDetails are adjacent ConstraintLayouts, as topView and textYear are adjacent
     * ImageViews, so swapping either pair still compiles.
     */
    public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout textYearDetails,
            @NonNull FrameLayout title, @NonNull ImageView copied, @NonNull RecyclerView verified,
            @NonNull ImageView imageIcon, @NonNull ConstraintLayout toolbarTitle,
            @NonNull RecyclerView textYear2, @NonNull TextView textCopied, @NonNull View cardImage,
            @NonNull ConstraintLayout scrollView, @NonNull TextView textCredit,
            @NonNull EditText toolbarTextYear, @NonNull ImageView topView, @NonNull ImageView textYear) {
        this.rootView = rootView;
        this.textYearDetails = textYearDetails;
        this.title = title;
        this.copied = copied;
        this.verified = verified;
        this.imageIcon = imageIcon;
        this.toolbarTitle = toolbarTitle;
        this.textYear2 = textYear2;
        this.textCopied = textCopied;
        this.cardImage = cardImage;
        this.scrollView = scrollView;
        this.textCredit = textCredit;
        this.toolbarTextYear = toolbarTextYear;
        this.topView = topView;
        this.textYear = textYear;
    }

    /**
     * Starts with the same three parameters as the first constructor, then diverges. toolbarTitle
     * and scrollView are both ConstraintLayout, and imageIcon and topView both ImageView, so
     * positional mistakes there are not caught by the compiler.
     */
    public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout textYearDetails,
            @NonNull FrameLayout title, @NonNull TextView textCopied,
            @NonNull ConstraintLayout toolbarTitle, @NonNull ConstraintLayout scrollView,
            @NonNull ImageView copied, @NonNull FrameLayout toolbarTextYear, @NonNull View cardImage,
            @NonNull TextView textCredit, @NonNull ConstraintLayout textYear2,
            @NonNull RecyclerView verified, @NonNull ImageView imageIcon, @NonNull ImageView topView,
            @NonNull TextView textYear) {
        this.rootView = rootView;
        this.textYearDetails = textYearDetails;
        this.title = title;
        this.textCopied = textCopied;
        this.toolbarTitle = toolbarTitle;
        this.scrollView = scrollView;
        this.copied = copied;
        this.toolbarTextYear = toolbarTextYear;
        this.cardImage = cardImage;
        this.textCredit = textCredit;
        this.textYear2 = textYear2;
        this.verified = verified;
        this.imageIcon = imageIcon;
        this.topView = topView;
        this.textYear = textYear;
    }

    /**
     * Parameters follow the field declaration order. It takes the narrowest types: a ScrollView
     * for scrollView, and TextView for six fields that another constructor fills with a different
     * widget. inflate calls this constructor.
     */
    public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull View cardImage,
            @NonNull ImageView copied, @NonNull ImageView imageIcon,
            @NonNull ScrollView scrollView, @NonNull TextView textCopied,
            @NonNull TextView textCredit, @NonNull TextView textYear,
            @NonNull TextView textYear2, @NonNull ConstraintLayout textYearDetails,
            @NonNull TextView title, @NonNull TextView toolbarTextYear,
            @NonNull ConstraintLayout toolbarTitle, @NonNull TextView topView,
            @NonNull TextView verified) {
        this.rootView = rootView;
        this.cardImage = cardImage;
        this.copied = copied;
        this.imageIcon = imageIcon;
        this.scrollView = scrollView;
        this.textCopied = textCopied;
        this.textCredit = textCredit;
        this.textYear = textYear;
        this.textYear2 = textYear2;
        this.textYearDetails = textYearDetails;
        this.title = title;
        this.toolbarTextYear = toolbarTextYear;
        this.toolbarTitle = toolbarTitle;
        this.topView = topView;
        this.verified = verified;
    }

    /**
     * Returns a binding only if every checked result is non-null. The binding's rootView is the
     * inflated root, and every other field has the class this method casts it to.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only lends layout parameters and may be null. The
        // caller must add rootView to a container.
        View root = inflater.inflate(R.layout.profile, parent, false);
        // Views that are only checked for presence are not kept in the binding.
        int id = 2131361880;
        // The cast comes before the null test because casting null never throws. A non-null result
        // of another class throws ClassCastException rather than the missing-view exception.
        if (((ImageView) a_2.k(2131361880, root)) != null) {
            // id is reassigned before each call. If that call returns null, control leaves every
            // nested if with id still holding that call's identifier.
            id = 2131361882;
            if (((TextView) a_2.k(2131361882, root)) != null) {
                id = 2131362099;
                // Not cast, which matches the View-typed cardImage field and constructor
                // parameter. This is the first result kept for the binding.
                View cardImage = a_2.k(2131362099, root);
                if (cardImage != null) {
                    id = 2131362155;
                    // Worked case: if this result is null, id is 2131362155 when control reaches
                    // the end. That value, not the earlier 2131362099, is passed to
                    // getResourceName.
                    if (((TextView) a_2.k(2131362155, root)) != null) {
                        id = 2131362253;
                        ImageView copied = (ImageView) a_2.k(2131362253, root);
                        if (copied != null) {
                            id = 2131362254;
                            ImageView imageIcon = (ImageView) a_2.k(2131362254, root);
                            if (imageIcon != null) {
                                id = 2131362290;
                                // Kept as a ScrollView, which fits only the third constructor's
                                // scrollView parameter, the constructor inflate calls.
                                ScrollView scrollView = (ScrollView) a_2.k(2131362290, root);
                                if (scrollView != null) {
                                    id = 2131362645;
                                    if (((TextView) a_2.k(2131362645, root)) != null) {
                                        id = 2131362646;
                                        if (((TextView) a_2.k(2131362646, root)) != null) {
                                            id = 2131362683;
                                            // Cast to Guideline only to be null-checked. The cast
                                            // still throws if the object has another class, so the
                                            // result's class is checked as well as its presence.
                                            if (((Guideline) a_2.k(2131362683, root)) != null) {
                                                id = 2131362693;
                                                // Checked and discarded. The ConstraintLayout
                                                // results kept are textYearDetails and toolbarTitle,
                                                // obtained later in the chain.
                                                if (((ConstraintLayout) a_2.k(2131362693, root)) != null) {
                                                    id = 2131363467;
                                                    if (((ImageView) a_2.k(2131363467, root)) != null) {
                                                        id = 2131363472;
                                                        if (((ImageView) a_2.k(2131363472, root)) != null) {
                                                            id = 2131363516;
                                                            // Held in a local that stays in scope down to the
                                                            // innermost constructor call, where all fourteen
                                                            // kept results are passed together with root.
                                                            TextView textCopied = (TextView) a_2.k(2131363516, root);
                                                            if (textCopied != null) {
                                                                id = 2131363630;
                                                                if (((TextView) a_2.k(2131363630, root)) != null) {
                                                                    id = 2131363703;
                                                                    if (((TextView) a_2.k(2131363703, root)) != null) {
                                                                        id = 2131363705;
                                                                        if (((ImageView) a_2.k(2131363705, root)) != null) {
                                                                            id = 2131364055;
                                                                            if (((TextView) a_2.k(2131364055, root)) != null) {
                                                                                id = 2131364057;
                                                                                if (((ImageView) a_2.k(2131364057, root)) != null) {
                                                                                    id = 2131364068;
                                                                                    // textCredit is kept. The presence-only checks
                                                                                    // around it abort the binding just as a missing kept
                                                                                    // view would.
                                                                                    TextView textCredit = (TextView) a_2.k(2131364068, root);
                                                                                    if (textCredit != null) {
                                                                                        id = 2131364108;
                                                                                        if (((TextView) a_2.k(2131364108, root)) != null) {
                                                                                            id = 2131364109;
                                                                                            // Obtained as a TextView, so a binding returned by
                                                                                            // inflate holds a TextView in the View-typed
                                                                                            // textYear field.
                                                                                            TextView textYear = (TextView) a_2.k(2131364109, root);
                                                                                            if (textYear != null) {
                                                                                                id = 2131364110;
                                                                                                if (((TextView) a_2.k(2131364110, root)) != null) {
                                                                                                    // Order affects only which view is reported. When
                                                                                                    // several are missing, the one met first in this
                                                                                                    // chain is named, and later ones are never reached.
                                                                                                    id = 2131364122;
                                                                                                    if (((TextView) a_2.k(2131364122, root)) != null) {
                                                                                                        id = 2131364123;
                                                                                                        if (((ImageView) a_2.k(2131364123, root)) != null) {
                                                                                                            id = 2131364139;
                                                                                                            if (((TextView) a_2.k(2131364139, root)) != null) {
                                                                                                                id = 2131364140;
                                                                                                                if (((ImageView) a_2.k(2131364140, root)) != null) {
                                                                                                                    id = 2131364171;
                                                                                                                    if (((TextView) a_2.k(2131364171, root)) != null) {
                                                                                                                        id = 2131364172;
                                                                                                                        if (((ImageView) a_2.k(2131364172, root)) != null) {
                                                                                                                            id = 2131364191;
                                                                                                                            // textYear2 arrives as a TextView although its field
                                                                                                                            // is typed View. The other constructors put a
                                                                                                                            // RecyclerView or ConstraintLayout there.
                                                                                                                            TextView textYear2 = (TextView) a_2.k(2131364191, root);
                                                                                                                            if (textYear2 != null) {
                                                                                                                                id = 2131364192;
                                                                                                                                // The first of the two ConstraintLayout results
                                                                                                                                // kept. The other is toolbarTitle, a few steps
                                                                                                                                // below.
                                                                                                                                ConstraintLayout textYearDetails = (ConstraintLayout) a_2.k(2131364192, root);
                                                                                                                                if (textYearDetails != null) {
                                                                                                                                    id = 2131364193;
                                                                                                                                    // Bound as a TextView here, whereas the first two
                                                                                                                                    // constructors expect a FrameLayout for title.
                                                                                                                                    TextView title = (TextView) a_2.k(2131364193, root);
                                                                                                                                    if (title != null) {
                                                                                                                                        id = 2131364194;
                                                                                                                                        // Cast to TextView, so unlike the first
                                                                                                                                        // constructor's EditText and the second's
                                                                                                                                        // FrameLayout, this gives toolbarTextYear plain
                                                                                                                                        // TextView behaviour.
                                                                                                                                        TextView toolbarTextYear = (TextView) a_2.k(2131364194, root);
                                                                                                                                        if (toolbarTextYear != null) {
                                                                                                                                            id = 2131364215;
                                                                                                                                            if (((TextView) a_2.k(2131364215, root)) != null) {
                                                                                                                                                id = 2131364216;
                                                                                                                                                ConstraintLayout toolbarTitle = (ConstraintLayout) a_2.k(2131364216, root);
                                                                                                                                                if (toolbarTitle != null) {
                                                                                                                                                    id = 2131364217;
                                                                                                                                                    TextView topView = (TextView) a_2.k(2131364217, root);
                                                                                                                                                    if (topView != null) {
                                                                                                                                                        id = 2131364218;
                                                                                                                                                        // The last presence-only check. After it, only
                                                                                                                                                        // verified remains to be fetched before the binding
                                                                                                                                                        // is built.
                                                                                                                                                        if (((TextView) a_2.k(2131364218, root)) != null) {
                                                                                                                                                            id = 2131364219;
                                                                                                                                                            TextView verified = (TextView) a_2.k(2131364219, root);
                                                                                                                                                            if (verified != null) {
                                                                                                                                                                // root is cast to ConstraintLayout only after every
                                                                                                                                                                // check passes, so a root of another class throws
                                                                                                                                                                // ClassCastException here, not earlier. The
                                                                                                                                                                // arguments follow the third constructor's parameter
                                                                                                                                                                // order.
                                                                                                                                                                return new ProfileBinding((ConstraintLayout) root, cardImage, copied, imageIcon, scrollView, textCopied, textCredit, textYear, textYear2, textYearDetails, title, toolbarTextYear, toolbarTitle, topView, verified);
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check above yields null, with id holding the identifier set just
        // before the failing call. getResourceName throws Resources.NotFoundException instead if
        // that identifier is unknown.
        String missingId = root.getResources().getResourceName(id);
        // Throws a NullPointerException with the resource name appended. No partial binding is
        // returned, and because attachToRoot was false, the inflated root has not been attached to
        // parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
