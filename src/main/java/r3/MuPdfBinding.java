/*
 * Binds the reader's mu_pdf layout, whose root is a FrameLayout, to thirty-one typed fields so the
 * reader screen reaches every control without its own lookups. inflate creates the tree detached,
 * adds it to a parent only when asked, and passes it to bind. bind looks up each view by id below
 * the root, in field order, and throws at the first missing one, naming its id. The constructor
 * only stores what bind found, and getRoot returns the root FrameLayout.
 */
package r3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

/**
 * Binding of the reader layout, mu_pdf: the document container, the tool bar, the search bar, the page
 * sliders, the brightness controls and the speak panel.
 */
public final class MuPdfBinding implements ViewBinding {
    /**
     * The layout's top FrameLayout, private so callers go through getRoot; readerContainer is a
     * separate FrameLayout found inside it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout readerContainer;

    /**
     * Typed as plain View, so only View methods such as setAlpha or setBackgroundColor are
     * available on the overlay without a cast.
     */
    @NonNull
    public final View blueLightOverlay;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView headerLayout;

    @NonNull
    public final LinearLayout menuLayout;

    @NonNull
    public final TextView searchButton;

    @NonNull
    public final TextView noteButton;

    @NonNull
    public final ImageView bookmarkButton;

    @NonNull
    public final ImageView lockBtn;

    @NonNull
    public final ImageView orientationButton;

    @NonNull
    public final TextView menuButton;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final ImageButton searchBack;

    @NonNull
    public final ImageButton searchForward;

    @NonNull
    public final ImageView noteIndicator;

    @NonNull
    public final TextView brightnessHigh;

    @NonNull
    public final SeekBar brightnessSeekBar;

    @NonNull
    public final TextView brightnessLow;

    @NonNull
    public final TextView brightnessLabel;

    /**
     * SpeakLayout and SpeakHideButton begin with a capital letter, unlike the other fields, so
     * code must use that exact spelling; they are found by speak_layout and speak_hide_button.
     */
    @NonNull
    public final LinearLayout SpeakLayout;

    @NonNull
    public final ImageView speakButton;

    @NonNull
    public final TextView SpeakHideButton;

    @NonNull
    public final LinearLayout pageNumber;

    @NonNull
    public final TextView pageNumberText;

    @NonNull
    public final FrameLayout horizontalView;

    /**
     * Both page sliders, pageSliderVertical and pageSlider, are required, so the layout must
     * contain both or bind throws.
     */
    @NonNull
    public final SeekBar pageSliderVertical;

    @NonNull
    public final SeekBar pageSlider;

    /**
     * parentNativeContainer and admobNativeContainer are both required FrameLayouts; removing
     * either from mu_pdf makes bind throw.
     */
    @NonNull
    public final FrameLayout parentNativeContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Private and called only from bind, so every field is assigned once, from a view that bind
     * has already checked for null.
     */
    private MuPdfBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout readerContainer, @NonNull View blueLightOverlay, @NonNull LinearLayout toolbar, @NonNull TextView closeButton, @NonNull TextView headerLayout, @NonNull LinearLayout menuLayout, @NonNull TextView searchButton, @NonNull TextView noteButton, @NonNull ImageView bookmarkButton, @NonNull ImageView lockBtn, @NonNull ImageView orientationButton, @NonNull TextView menuButton, @NonNull LinearLayout searchLayout, @NonNull EditText searchText, @NonNull ImageButton searchBack, @NonNull ImageButton searchForward, @NonNull ImageView noteIndicator, @NonNull TextView brightnessHigh, @NonNull SeekBar brightnessSeekBar, @NonNull TextView brightnessLow, @NonNull TextView brightnessLabel, @NonNull LinearLayout SpeakLayout, @NonNull ImageView speakButton, @NonNull TextView SpeakHideButton, @NonNull LinearLayout pageNumber, @NonNull TextView pageNumberText, @NonNull FrameLayout horizontalView, @NonNull SeekBar pageSliderVertical, @NonNull SeekBar pageSlider, @NonNull FrameLayout parentNativeContainer, @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.readerContainer = readerContainer;
        this.blueLightOverlay = blueLightOverlay;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.menuLayout = menuLayout;
        this.searchButton = searchButton;
        this.noteButton = noteButton;
        this.bookmarkButton = bookmarkButton;
        this.lockBtn = lockBtn;
        this.orientationButton = orientationButton;
        this.menuButton = menuButton;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
        this.searchBack = searchBack;
        this.searchForward = searchForward;
        this.noteIndicator = noteIndicator;
        this.brightnessHigh = brightnessHigh;
        this.brightnessSeekBar = brightnessSeekBar;
        this.brightnessLow = brightnessLow;
        this.brightnessLabel = brightnessLabel;
        this.SpeakLayout = SpeakLayout;
        this.speakButton = speakButton;
        this.SpeakHideButton = SpeakHideButton;
        this.pageNumber = pageNumber;
        this.pageNumberText = pageNumberText;
        this.horizontalView = horizontalView;
        this.pageSliderVertical = pageSliderVertical;
        this.pageSlider = pageSlider;
        this.parentNativeContainer = parentNativeContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received, narrowed from View by the cast in bind.
        return rootView;
    }

    /**
     * Shorthand with no parent and no attach. The root's XML layout params are then dropped, so
     * the caller sizes it when adding it.
     */
    @NonNull
    public static MuPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MuPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand afterwards, because inflating with attach true
        // returns the parent, and bind would then search under the parent instead of the mu_pdf
        // root.
        View root = inflater.inflate(R.layout.mu_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails, as a generated binding does, when the layout lacks one of the views. */
    @NonNull
    public static MuPdfBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can still read the last id
        // tried.
        int id;
        // Each step sets id before its lookup. On the first null, break skips the return and
        // leaves id naming that view, so the throw at the end reports it. If reader_container is
        // present but blue_light_overlay is missing, the message names blue_light_overlay and no
        // later view is looked up.
        missingId: {
            id = R.id.reader_container;
            // findChildViewById walks the children of rootView and searches each subtree. rootView
            // itself is not matched, and a root that is not a ViewGroup makes every lookup return
            // null.
            FrameLayout readerContainer = ViewBindings.findChildViewById(rootView, id);
            if (readerContainer == null) {
                break missingId;
            }
            id = R.id.blue_light_overlay;
            // The overlay is found as a plain View, so a view of any type under blue_light_overlay
            // satisfies this lookup.
            View blueLightOverlay = ViewBindings.findChildViewById(rootView, id);
            if (blueLightOverlay == null) {
                break missingId;
            }
            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.close_button;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.header_layout;
            TextView headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.menu_layout;
            LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }
            id = R.id.search_button;
            TextView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.note_button;
            TextView noteButton = ViewBindings.findChildViewById(rootView, id);
            if (noteButton == null) {
                break missingId;
            }
            id = R.id.bookmark_button;
            ImageView bookmarkButton = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkButton == null) {
                break missingId;
            }
            // The id is lock_button while the field is lockBtn, so searching the layout for the
            // field's name will not find this view.
            id = R.id.lock_button;
            ImageView lockBtn = ViewBindings.findChildViewById(rootView, id);
            if (lockBtn == null) {
                break missingId;
            }
            id = R.id.orientation_button;
            ImageView orientationButton = ViewBindings.findChildViewById(rootView, id);
            if (orientationButton == null) {
                break missingId;
            }
            id = R.id.menu_button;
            TextView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }
            id = R.id.search_text;
            // searchText is the only EditText among the bound fields; the lookup fails if the view
            // under search_text is of another type that the assignment cannot take.
            EditText searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }
            id = R.id.search_back;
            ImageButton searchBack = ViewBindings.findChildViewById(rootView, id);
            if (searchBack == null) {
                break missingId;
            }
            id = R.id.search_forward;
            ImageButton searchForward = ViewBindings.findChildViewById(rootView, id);
            if (searchForward == null) {
                break missingId;
            }
            id = R.id.note_indicator;
            ImageView noteIndicator = ViewBindings.findChildViewById(rootView, id);
            if (noteIndicator == null) {
                break missingId;
            }
            id = R.id.brightness_high;
            // brightnessHigh and brightnessLow are TextViews found separately from
            // brightnessSeekBar; a layout missing any one of the four brightness views fails bind.
            TextView brightnessHigh = ViewBindings.findChildViewById(rootView, id);
            if (brightnessHigh == null) {
                break missingId;
            }
            id = R.id.brightness_seek_bar;
            SeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (brightnessSeekBar == null) {
                break missingId;
            }
            id = R.id.brightness_low;
            TextView brightnessLow = ViewBindings.findChildViewById(rootView, id);
            if (brightnessLow == null) {
                break missingId;
            }
            id = R.id.brightness_label;
            TextView brightnessLabel = ViewBindings.findChildViewById(rootView, id);
            if (brightnessLabel == null) {
                break missingId;
            }
            id = R.id.speak_layout;
            LinearLayout SpeakLayout = ViewBindings.findChildViewById(rootView, id);
            if (SpeakLayout == null) {
                break missingId;
            }
            id = R.id.speak_button;
            ImageView speakButton = ViewBindings.findChildViewById(rootView, id);
            if (speakButton == null) {
                break missingId;
            }
            id = R.id.speak_hide_button;
            TextView SpeakHideButton = ViewBindings.findChildViewById(rootView, id);
            if (SpeakHideButton == null) {
                break missingId;
            }
            id = R.id.page_number;
            LinearLayout pageNumber = ViewBindings.findChildViewById(rootView, id);
            if (pageNumber == null) {
                break missingId;
            }
            id = R.id.page_number_text;
            TextView pageNumberText = ViewBindings.findChildViewById(rootView, id);
            if (pageNumberText == null) {
                break missingId;
            }
            id = R.id.horizontal_view;
            FrameLayout horizontalView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalView == null) {
                break missingId;
            }
            id = R.id.page_slider_vertical;
            // The vertical slider is looked up before the horizontal one, so if both are missing
            // the error names page_slider_vertical.
            SeekBar pageSliderVertical = ViewBindings.findChildViewById(rootView, id);
            if (pageSliderVertical == null) {
                break missingId;
            }
            id = R.id.page_slider;
            SeekBar pageSlider = ViewBindings.findChildViewById(rootView, id);
            if (pageSlider == null) {
                break missingId;
            }
            id = R.id.parent_native_container;
            FrameLayout parentNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (parentNativeContainer == null) {
                break missingId;
            }
            id = R.id.admob_native_container;
            FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobNativeContainer == null) {
                break missingId;
            }
            // Reached only when all thirty-one lookups succeeded. rootView is cast to FrameLayout,
            // so mu_pdf's top element must be one or this throws ClassCastException.
            return new MuPdfBinding((FrameLayout) rootView, readerContainer, blueLightOverlay, toolbar, closeButton, headerLayout, menuLayout, searchButton, noteButton, bookmarkButton, lockBtn, orientationButton, menuButton, searchLayout, searchText, searchBack, searchForward, noteIndicator, brightnessHigh, brightnessSeekBar, brightnessLow, brightnessLabel, SpeakLayout, speakButton, SpeakHideButton, pageNumber, pageNumberText, horizontalView, pageSliderVertical, pageSlider, parentNativeContainer, admobNativeContainer);
        }
        // getResourceName returns the id's full package:type/name string, which the message
        // appends after its fixed text.
        String missingName = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, not a dedicated type, so code that wants to catch
        // a missing-view error must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
