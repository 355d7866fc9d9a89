/*
 * Presents a weekly subscription screen. onCreateView inflates the layout and confirms that every
 * required child view exists, throwing a NullPointerException that names the first missing id;
 * otherwise it builds a PremiumBinding from the root and six of those child views. onViewCreated
 * ties the back button and a billing observer to the view lifecycle. It fills the price,
 * description and button texts from BillingState depending on whether a trial period is present,
 * and wires clicks on the close, try_limited_version and btn_purchasenow views. Back presses and
 * the close method both end in navigateFromSplash, which picks the home route from static flags in
 * SplashFragment and a timestamp in the injected SharePrefs, then zeroes AdTimer.startTime and
 * AppConfig.lastShown. onCreateView clears the static MainActivity.adsBlocked flag and
 * onDestroyView sets it, and onViewCreated relies on onCreateView having already stored binding.
 */
package com.ixviZa.ui.premium;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.funsol.iap.billing.model.ProductPriceInfo;
import com.funsol.iap.billing.FunSolBillingHelper;
import com.ixviZa.activity.MainActivity;
import com.ixviZa.ui.SplashFragment;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

import dagger.hilt.android.AndroidEntryPoint;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import kotlin.text.StringsKt;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import databinding.PremiumBinding;

import observers.FunctionObserver;

import billing.AdTimer;
import billing.BillingState;

import config.AppConfig;
import config.SharePrefs;
import app.navigation2.DebouncedClickListener;

import actions.ClickAction;
import actions.ObserverAction;
import actions.PremiumClickListener;

/**
 * Shows the weekly subscription offer with its trial or renewal terms and exits to home through
 * navigateFromSplash.
 */
@AndroidEntryPoint
public final class PremiumFragment extends Hilt_PremiumFragment {
    /**
     * Filled by Hilt field injection, which happens when the fragment attaches, ahead of view
     * creation. navigateFromSplash reads its prefs and key to fetch and store the millisecond
     * timestamp behind the 15-day window, so it must be set before any back press or close.
     */
    @Inject
    public SharePrefs sharePref2;
    /**
     * Assigned only at the end of onCreateView, once every required view was found. onViewCreated
     * dereferences it without a null check, so it depends on onCreateView having returned
     * normally.
     */
    public PremiumBinding binding;
    /**
     * Read once when the instance is created; later changes to AppConfig.productId do not reach
     * this field.
     */
    public final String productId = AppConfig.productId;

    /**
     * Builds the view by one linear walk over the layout ids. Each lookup is checked before the
     * next one starts, so the first absent id ends the walk with a NullPointerException and later
     * ids are never looked up. Only when all pass does it create the binding, clear the ad flag
     * and return the root. For example, if feature_text is missing, constraintLayout and the ids
     * before it pass, i1 becomes the feature_text id, and the message names that id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. The container is still passed so that the root's layout parameters are
        // resolved against it.
        View root = inflater.inflate(R.layout.fragment_premium, container, false);
        // i holds the id of the view being checked so the final throws can name which of the first
        // three was absent.
        int i = R.id.amount_text;

        // findChildViewById searches the descendants of root for the id and yields null when none
        // matches, which is what sends control to the matching throw. A view that exists but is
        // not a TextView would instead fail the cast with ClassCastException.
        TextView amountText = (TextView) ViewBindings.findChildViewById(root, R.id.amount_text);
        if (amountText != null) {
            // The id is moved into i before the lookup, so that if this lookup yields null, the
            // throw after the inner block reports auto_renew_text rather than amount_text.
            i = R.id.auto_renew_text;
            TextView autoRenewText = (TextView) ViewBindings.findChildViewById(root, R.id.auto_renew_text);
            // autoRenewText only has to exist; it is not among the views handed to the binding.
            if (autoRenewText != null) {
                i = R.id.btn_purchasenow;
                // i1 is prepared for close before the button is null-checked, but it is only read
                // inside the block, so a missing button never consults it.
                CardView btnPurchaseNow = (CardView) ViewBindings.findChildViewById(root, R.id.btn_purchasenow);
                // i1 tracks the views from close onward; each else branch sets it again before
                // throwing, so the message names the missing view.
                int i1 = R.id.close;
                if (btnPurchaseNow != null) {
                    TextView closeText = (TextView) ViewBindings.findChildViewById(root, R.id.close);
                    if (closeText != null) {
                        i1 = R.id.constraintLayout;
                        // From here the checks only test presence and keep no reference. Of all
                        // the ids looked up, the binding keeps six child views plus the root; the
                        // rest just have to exist in the layout.
                        if (ViewBindings.findChildViewById(root, R.id.constraintLayout) != null) {
                            i1 = R.id.feature_text;
                            if (ViewBindings.findChildViewById(root, R.id.feature_text) != null) {
                                i1 = R.id.free_text;
                                if (ViewBindings.findChildViewById(root, R.id.free_text) != null) {
                                    i1 = R.id.full_table_constraint;
                                    if (ViewBindings.findChildViewById(root, R.id.full_table_constraint) != null) {
                                        i1 = R.id.imageView8;
                                        // Checked for presence only and never cast, so a view of
                                        // any kind with this id passes.
                                        if (ViewBindings.findChildViewById(root, R.id.imageView8) != null) {
                                            i1 = R.id.merge_file_constraint;
                                            if (ViewBindings.findChildViewById(root, R.id.merge_file_constraint) != null) {
                                                i1 = R.id.merge_file_free;
                                                if (ViewBindings.findChildViewById(root, R.id.merge_file_free) != null) {
                                                    i1 = R.id.merge_file_premium;
                                                    if (ViewBindings.findChildViewById(root, R.id.merge_file_premium) != null) {
                                                        i1 = R.id.merge_file_text;
                                                        if (ViewBindings.findChildViewById(root, R.id.merge_file_text) != null) {
                                                            i1 = R.id.premium_description;
                                                            // Kept for the binding as the description target
                                                            // that onViewCreated fills with the trial or renewal
                                                            // sentence.
                                                            TextView premiumDes = (TextView) ViewBindings.findChildViewById(root, R.id.premium_description);
                                                            if (premiumDes != null) {
                                                                i1 = R.id.premium_table_heading;
                                                                if (ViewBindings.findChildViewById(root, R.id.premium_table_heading) != null) {
                                                                    i1 = R.id.premium_text;
                                                                    if (ViewBindings.findChildViewById(root, R.id.premium_text) != null) {
                                                                        i1 = R.id.remove_ads_constraint;
                                                                        if (ViewBindings.findChildViewById(root, R.id.remove_ads_constraint) != null) {
                                                                            i1 = R.id.remove_ads_free;
                                                                            if (ViewBindings.findChildViewById(root, R.id.remove_ads_free) != null) {
                                                                                // The table rows checked here and below come in
                                                                                // groups of constraint, free, premium and text ids,
                                                                                // but each id is still checked on its own, and a
                                                                                // missing one stops the walk at that id.
                                                                                i1 = R.id.remove_ads_premium;
                                                                                if (ViewBindings.findChildViewById(root, R.id.remove_ads_premium) != null) {
                                                                                    i1 = R.id.remove_ads_text;
                                                                                    if (ViewBindings.findChildViewById(root, R.id.remove_ads_text) != null) {
                                                                                        i1 = R.id.seamless_experience_constraint;
                                                                                        if (ViewBindings.findChildViewById(root, R.id.seamless_experience_constraint) != null) {
                                                                                            i1 = R.id.seamless_experience_free;
                                                                                            if (ViewBindings.findChildViewById(root, R.id.seamless_experience_free) != null) {
                                                                                                i1 = R.id.seamless_experience_premium;
                                                                                                if (ViewBindings.findChildViewById(root, R.id.seamless_experience_premium) != null) {
                                                                                                    i1 = R.id.seamless_experience_text;
                                                                                                    if (ViewBindings.findChildViewById(root, R.id.seamless_experience_text) != null) {
                                                                                                        i1 = R.id.start_free_trial_text;
                                                                                                        // Kept for the binding; onViewCreated writes the
                                                                                                        // button caption into it based on the trial period.
                                                                                                        TextView startFreeTrialText = (TextView) ViewBindings.findChildViewById(root, R.id.start_free_trial_text);
                                                                                                        if (startFreeTrialText != null) {
                                                                                                            i1 = R.id.textView14;
                                                                                                            if (ViewBindings.findChildViewById(root, R.id.textView14) != null) {
                                                                                                                i1 = R.id.textView15;
                                                                                                                if (ViewBindings.findChildViewById(root, R.id.textView15) != null) {
                                                                                                                    i1 = R.id.try_limited_version;
                                                                                                                    // Kept for the binding as the target of the
                                                                                                                    // debounced click listener set in onViewCreated.
                                                                                                                    TextView tryLimitedVersion = (TextView) ViewBindings.findChildViewById(root, R.id.try_limited_version);
                                                                                                                    if (tryLimitedVersion != null) {
                                                                                                                        i1 = R.id.unlimited_speak_constraint;
                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.unlimited_speak_constraint) != null) {
                                                                                                                            i1 = R.id.unlimited_speak_free;
                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.unlimited_speak_free) != null) {
                                                                                                                                i1 = R.id.unlimited_speak_premium;
                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.unlimited_speak_premium) != null) {
                                                                                                                                    i1 = R.id.unlimited_speak_text;
                                                                                                                                    // The last required id; passing this check is the
                                                                                                                                    // only route to building the binding and returning a
                                                                                                                                    // view.
                                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.unlimited_speak_text) != null) {
                                                                                                                                        // The cast assumes the root of fragment_premium is a
                                                                                                                                        // ScrollView; any other root type throws
                                                                                                                                        // ClassCastException here.
                                                                                                                                        ScrollView s = (ScrollView) root;
                                                                                                                                        // The argument order is root, amount text, purchase
                                                                                                                                        // card, close text, description, trial-button text,
                                                                                                                                        // then limited-version text. Swapping two TextView
                                                                                                                                        // arguments would still compile but would send text
                                                                                                                                        // into the wrong views.
                                                                                                                                        binding = new PremiumBinding(s, amountText, btnPurchaseNow, closeText, premiumDes, startFreeTrialText, tryLimitedVersion);
                                                                                                                                        // Ads stay off while this screen exists and are
                                                                                                                                        // turned back on in onDestroyView; the two must stay
                                                                                                                                        // paired.
                                                                                                                                        MainActivity.adsBlocked = false;
                                                                                                                                        // Returns the same object as root, already narrowed
                                                                                                                                        // to ScrollView, which the fragment framework then
                                                                                                                                        // passes to onViewCreated.
                                                                                                                                        return s;
                                                                                                                                    } else {
                                                                                                                                        // Every else branch follows one pattern: set i1 to
                                                                                                                                        // the absent id, then throw with its resource name
                                                                                                                                        // in the form package:id/entry. A missing
                                                                                                                                        // unlimited_speak_text therefore yields a message
                                                                                                                                        // ending in id/unlimited_speak_text.
                                                                                                                                        i1 = R.id.unlimited_speak_text;
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    i1 = R.id.unlimited_speak_premium;
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                i1 = R.id.unlimited_speak_free;
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            i1 = R.id.unlimited_speak_constraint;
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        i1 = R.id.try_limited_version;
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    i1 = R.id.textView15;
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                                }
                                                                                                            } else {
                                                                                                                i1 = R.id.textView14;
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                            }
                                                                                                        } else {
                                                                                                            i1 = R.id.start_free_trial_text;
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                        }
                                                                                                    } else {
                                                                                                        i1 = R.id.seamless_experience_text;
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                    }
                                                                                                } else {
                                                                                                    i1 = R.id.seamless_experience_premium;
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                                }
                                                                                            } else {
                                                                                                i1 = R.id.seamless_experience_free;
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                            }
                                                                                        } else {
                                                                                            i1 = R.id.seamless_experience_constraint;
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                        }
                                                                                    } else {
                                                                                        i1 = R.id.remove_ads_text;
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                    }
                                                                                } else {
                                                                                    i1 = R.id.remove_ads_premium;
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                                }
                                                                            } else {
                                                                                i1 = R.id.remove_ads_free;
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                            }
                                                                        } else {
                                                                            i1 = R.id.remove_ads_constraint;
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                        }
                                                                    } else {
                                                                        i1 = R.id.premium_text;
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                    }
                                                                } else {
                                                                    i1 = R.id.premium_table_heading;
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                                }
                                                            } else {
                                                                // premium_description is one of the kept views, yet
                                                                // it fails exactly like the presence-only ids; kept
                                                                // and unkept ids are reported the same way.
                                                                i1 = R.id.premium_description;
                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                            }
                                                        } else {
                                                            i1 = R.id.merge_file_text;
                                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                        }
                                                    } else {
                                                        i1 = R.id.merge_file_premium;
                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                    }
                                                } else {
                                                    i1 = R.id.merge_file_free;
                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                                }
                                            } else {
                                                i1 = R.id.merge_file_constraint;
                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                            }
                                        } else {
                                            i1 = R.id.imageView8;
                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                        }
                                    } else {
                                        i1 = R.id.full_table_constraint;
                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                    }
                                } else {
                                    i1 = R.id.free_text;
                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                                }
                            } else {
                                i1 = R.id.feature_text;
                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                            }
                        } else {
                            i1 = R.id.constraintLayout;
                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                        }
                    } else {
                        // Fires when close is absent; this is the first branch whose message comes
                        // from i1 rather than i.
                        i1 = R.id.close;
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i1)));
                    }
                }
                // Reached when btn_purchasenow is missing; i still holds that id.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
            }
            // Reached when auto_renew_text is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        // Reached when amount_text is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }


    /**
     * Undoes the flag change made in onCreateView. MainActivity.adsBlocked is static, so other
     * code sees whatever the most recent onCreateView or onDestroyView of any instance wrote. The
     * callback and observer registered in onViewCreated are removed through their view lifecycle
     * owner, not by code here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every teardown of the view, including configuration changes, so ads come back on
        // until onCreateView runs again.
        MainActivity.adsBlocked = true;
    }

    /**
     * Runs once per created view, after onCreateView has returned a non-null root. Setup runs in
     * this order: back handling, the billing observer, text content when a context exists, then
     * click listeners, which are attached even when the text step is skipped.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handle back press with OnBackPressedCallback
        FragmentActivity activity = this.getActivity();
        // When getActivity is null nothing is registered for back presses, and the rest of the
        // method still runs.
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            // A callback is added only when a dispatcher exists; the billing observer and click
            // listeners below are set either way.
            if (dispatcher != null) {

                // getViewLifecycleOwner is valid only between onCreateView and onDestroyView, and
                // this call falls inside that window.
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();

                // Tied to the view lifecycle, so the callback is removed with the view and is not
                // stacked up on each view recreation.
                dispatcher.addCallback(viewLifecycleOwner, new OnBackPressedCallback(true) {
                    // Created enabled, so while the view exists it takes every back press ahead of
                    // the default handling, and the system never pops the back stack directly.
                    @Override
                    public void handleOnBackPressed() {
                        // navigateFromSplash decides all back navigation. When it finds that the
                        // current destination is not this fragment it navigates nowhere, so the
                        // press only resets the static timers.
                        navigateFromSplash();

                    }
                });
            }
        }

        // The observer is also scoped to the view lifecycle, so billing updates stop arriving once
        // the view is destroyed.
        BillingState.state.observe(getViewLifecycleOwner(), new FunctionObserver(4, new ObserverAction(this, 4)));


        // Captured once; getTrialPeriod uses this copy, while the trial path re-reads getContext()
        // for its own checks.
        Context context = getContext();
        // This local copy shadows the field; the code below reads views through it.
        PremiumBinding  binding = this.binding;

        // Context can be null if the fragment is detached; then all price and description text is
        // skipped, but the click listeners below are still set.
        if (getContext()!=null) {
            // The weekly price text comes from BillingState using the live context; the trial path
            // fetches it a second time when it formats the description.
            String originalPriceWeek = BillingState.getWeeklyPrice(getContext());
            // length() is called on the result right away, so a null trial period would throw
            // NullPointerException here.
            String trialPeriod = BillingState.getTrialPeriod(context);

            // No separator is added: a price P and a week resource W give P immediately followed
            // by W, so any spacing must live in the resource.
            String amount = originalPriceWeek + getString(R.string.week);

            // Check if trial period is provided
            boolean hasTrial = trialPeriod.length() > 0 && !StringsKt.isBlank(trialPeriod);
            // An empty or whitespace-only trial period counts as no trial. Any string with a
            // non-whitespace character counts as a trial, whatever duration it names.
            if (hasTrial) {
                // The appended trial wording is a fixed string resource, whatever trialPeriod
                // actually holds.
                amount = amount + getString(R.string.after_free_3_day_trail);
            }

            // Set amount text
            binding.amountText.setText(amount);

            // Set description text
            String oringinalPriceWeek = "";
            // Chooses between a description with trial start and end dates and one with
            // first-charge and renewal dates; both end in the same setText call.
            if (hasTrial) {
                // The end date is always three days on, matching the fixed three-day wording
                // rather than trialPeriod; for example, a start of 10 Mar 2025 gives an end of 13
                // Mar 2025.
                Date currentDate = Calendar.getInstance().getTime();

                // A second Calendar read supplies the end date, so add does not change the first
                // reading; the two read the clock separately.
                Calendar calendar = Calendar.getInstance();

                // DAY_OF_MONTH addition rolls into the next month or year: 30 Jan plus 3 gives 2
                // Feb, and 30 Dec gives 2 Jan of the next year.
                calendar.add(Calendar.DAY_OF_MONTH, 3);
                Date afterFreeThreeDaysDate = calendar.getTime();


                // No Locale is passed, so month names follow the default locale at the moment this
                // runs.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                // One formatter renders both dates, so they always share the same pattern.
                String today = sdf.format(currentDate);
                String trialEndDate = sdf.format(afterFreeThreeDaysDate);

                // The trial description is formatted only when a context is still available;
                // otherwise it stays the empty string.
                if (getContext() != null) {
                    // The formatter throws if the string resource does not match the arguments
                    // given; the catch leaves the description as "".
                    try {
                        // The resource must take three arguments in this order: start date, end
                        // date, weekly price. The price is read again here rather than reusing
                        // originalPriceWeek.
                        oringinalPriceWeek = getString(R.string.trial_subscription_weekly_details, today, trialEndDate, BillingState.getWeeklyPrice(getContext()));
                    } catch (Exception e) {
                        // a failed format leaves the description empty
                    }
                }
            }
            else
            {
                // c starts at the current time and is later moved forward a week, so anything that
                // needs today's date must be read from it before that move.
                Calendar c = Calendar.getInstance();
                // Dates here use slashes, e.g. 10/Mar/2025, unlike the spaced format on the trial
                // path.
                SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
                // The date is formatted before c.add, which is why formattedDate shows today;
                // moved after the add, it would equal the renewal date.
                String formattedDate = df.format(c.getTime());

                // Checked because getContext can be null; the billing helper is only built with a
                // non-null context.
                Context applicationContext = getContext();

                // Without a context the price stays the empty string set above, and the sentence
                // is then built with empty gaps where the price would go.
                if (applicationContext != null) {
                    // The price comes from the billing helper rather than BillingState.getWeeklyPrice, so
                    // the two paths can show different figures.
                    ProductPriceInfo priceInfo = new FunSolBillingHelper(applicationContext).getSubscriptionPrice(AppConfig.productId, "");
                    // String.valueOf on a null price yields the text "null", which then ends up in
                    // the description.
                    oringinalPriceWeek = String.valueOf(priceInfo != null ? priceInfo.getPrice() : null);
                }

                // Logs the bare price before the full sentence replaces it; this is the last point
                // where that value is on its own.
                Log.d("premiumTest",oringinalPriceWeek);

                // One week on from today gives the first renewal date: 10/Mar/2025 becomes
                // 17/Mar/2025.
                c.add(Calendar.WEEK_OF_YEAR, 1);

                // A separate formatter with the same pattern and locale as df; both produce text
                // such as 17/Mar/2025 in an English locale.
                SimpleDateFormat dF = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
               String  formattedDateAfter7Days = dF.format(c.getTime());


                // Built by joining resource strings with spaces, so word order is fixed no matter
                // which language the resources use.
                oringinalPriceWeek = getString(R.string.you_will_be_charged)
                        + " " + oringinalPriceWeek + " "
                        + getString(R.string.on) + " " + formattedDate + " "
                        + getString(R.string.and_will_be_charged) + " " + oringinalPriceWeek + " "
                        + getString(R.string.against_auto_renew_on) + " "
                        + formattedDateAfter7Days + " " + getString(R.string.unless_you_unsubscribe);
            }

            // On the trial path the text is empty if the format threw. On the other path it is
            // always the joined sentence, even when the price part is empty or reads null.
            binding.premiumDescription.setText(oringinalPriceWeek);

            // Set button text based on trial period
            String buttonText = (trialPeriod.length() > 0 && !StringsKt.isBlank(trialPeriod))
                    ? getString(R.string.start_3_days_free_trial)
                    : getString(R.string.text_continue);
            // The condition repeats hasTrial, so the caption and the amount text always agree on
            // whether a trial is offered.
            binding.startFreeTrialText.setText(buttonText);
        }

        // The integer passed selects which action the shared listener runs for this view.
        binding.close.setOnClickListener(new PremiumClickListener(this,0));

        // The 400 ms debounce drops repeat taps arriving within that time.
        binding.tryLimitedVersion.setOnClickListener(new DebouncedClickListener(400L,new ClickAction(2,this)));

        // Same listener class as close, but the index here selects the purchase action.
        binding.btnPurchaseNow.setOnClickListener(new PremiumClickListener(this, 1));

    }


    /**
     * Called both from the back-press callback and, going by the name, on close; it picks the next
     * screen from splash and onboarding state held in static fields.
     */
    public void navigateFromSplash() {
        // Logged on every call before any branch, whether the call came from a back press or from
        // close.
        Log.i("close1", "onViewCreated: ");
        // The flag decides between leaving via the premium-to-home action and jumping straight to
        // the home destination by id.
        if (!SplashFragment.splashPending) {
            // findNavController walks up to the enclosing NavHostFragment and throws
            // IllegalStateException when there is none.
            NavController navController = NavHostFragment.findNavController(this);
            // getCurrentDestination returns null before a graph is set, and the null test below
            // treats that as not being on this screen.
            NavDestination currentDestination = navController.getCurrentDestination();  // Get the current destination
            // Navigating only when the controller still sits on this fragment keeps a repeated
            // back press from firing the action from some other destination, where the action id
            // may not resolve.
            boolean isPremiumFragment = currentDestination != null && currentDestination.getId() == R.id.premiumFragment;

            // When this is false the branch does nothing, but the static resets after the if-else
            // still run.
            if (isPremiumFragment) {
                // Navigates by action id, so any options defined on that action in the graph
                // apply; the splash paths navigate to the destination id directly and carry none.
                navController.navigate(R.id.action_premiumFragment_to_homeFragmentNew2, null);
            }
        }
        else {
            // With onboarding skipped the time window is not checked and the stored time is left
            // as it is.
            if (!SplashFragment.skipOnboarding) {
                // 1296000 seconds = 15 days since the stored time
                if ((int) TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis() - sharePref2
                        .prefs.getLong(
                                sharePref2
                                        .key, 0L
                        ))

                        > 1296000L) {
                    // This branch is also taken on the first run: with no stored value getLong
                    // returns 0, so the elapsed time equals all the seconds since 1970, far above
                    // 1296000.
                    SharePrefs sharePrefs = sharePref2;
                    // Read from the clock again rather than reusing the value from the test, so
                    // the stored time is slightly later than the one compared.
                    long now = Calendar.getInstance().getTimeInMillis();
                    // Storing the current time restarts the window, so the next back press within
                    // it takes the onboarding branch instead of this one.
                    sharePrefs.prefs.edit().putLong(sharePrefs.key, now).apply();
                    // Navigates by destination id, without the current-destination check used on
                    // the non-splash path.
                    NavHostFragment.findNavController(this)
                            .navigate(R.id.homeFragmentNew2, (Bundle) null);
                } else {
                    // Reached when at most 1296000 seconds have passed since the stored time. The
                    // stored time is not updated here, so the window keeps counting from its old
                    // start.
                    Log.i("onboardingALUE", "nextFragment: " + AppConfig.onboardingDone);
                    // Both branches navigate to the same destination, so the onboarding flag
                    // changes only the log output here.
                    if (AppConfig.onboardingDone) {
                        NavHostFragment.findNavController(this)
                                .navigate(R.id.homeFragmentNew2, (Bundle) null);
                    } else {
                        NavHostFragment.findNavController(this)
                                .navigate(R.id.homeFragmentNew2, (Bundle) null);

                    }
                }


            } else {
                // The same destination as every other splash-path branch; only the timestamp
                // handling differs among them.
                NavHostFragment.findNavController(this)
                        .navigate(R.id.homeFragmentNew2, (Bundle) null);
            }
                // Cleared only on the splash path, after navigation has been requested, so a later
                // back press goes through the current-destination check instead.
                SplashFragment.splashPending = false;
            }
        // Both resets run on every path out of this method, including the one where no navigation
        // happens because the current destination is not this fragment.
        AdTimer.startTime = 0;
        // Both fields are static, so zeroing them here is seen by all later readers, not only by
        // this fragment.
        AppConfig.lastShown = 0L;
        }

    /** The app's settings, read by the back handling (whether home was reached before). */
    public aa.SharePref getSharePref() {
        // Builds a fresh aa.SharePref on each call rather than using the injected sharePref2,
        // which has a different type. requireContext throws IllegalStateException when the
        // fragment is not attached.
        return new aa.SharePref(requireContext());
    }

    /** Logs a close of this offer under the given event. */
    public void logClose(String event) {
        // getContext is used instead of requireContext, so a close logged while detached is
        // skipped rather than throwing.
        Context context = getContext();
        if (context != null) {
            // The event name is passed through unchanged, with no prefix or parameters added.
            analytics.AnalyticsLogger.logEvent(context, event);
        }
    }

    /** Leaves the offer the way its close button does. */
    public void close() {
        // Delegating means close and the back press share one path, including the resets of
        // AdTimer.startTime and AppConfig.lastShown.
        navigateFromSplash();
    }
}
