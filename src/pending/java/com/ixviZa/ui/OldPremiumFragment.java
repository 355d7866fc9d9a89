/*
 * Shows a premium-plan screen that lists weekly, monthly and lifetime prices and wires the offer
 * cards, close and purchase buttons to listeners. Dagger Hilt injection is hand-wired:
 * generatedComponent lazily builds one component manager, both onAttach overloads inject the
 * BillingManager once, and getContext and onGetLayoutInflater hand out a fragment-scoped context
 * wrapper. onCreateView binds every required view or throws, then fills the auto-renew text for
 * the lifetime plan. onViewCreated registers back handling, starts premium and purchase-state
 * observers scoped to the view lifecycle, loads prices and attaches click listeners.
 * AppOpenManager.isPremiumScreenOpen is true from onCreateView until onDestroyView.
 */
package com.ixviZa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.v_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.funsol.iap.billing.model.ProductPriceInfo;
import com.ixviZa.ads.AppOpenManager;
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import util.Checks;
import util.CommonUtils;
import util.ContextFixFlags;
import util.LifecycleSupport;

import dispatchers.MainDispatcherHolder;

import injection.ComponentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import databinding.FragmentOldPremiumBinding;

import iap.PriceLookup;

import di.FragmentComponentImpl;

import observers.ObserverAdapter;

import billing.BillingConstants;
import billing.BillingManager;

import premium.OfferClickListener;
import premium.OldPremiumFragmentInjector;
import premium.PremiumClickListener;
import premium.PremiumStateCollector;
import premium.PremiumStateHandler;

import purchase.PurchaseState;

public final class OldPremiumFragment extends Fragment implements ComponentProvider {


    /**
     * Guards injection so that whichever onAttach overload runs first injects and the other, or a
     * repeat attach, skips it.
     */
    public boolean injected = false;
    public BillingManager dependency;
    /**
     * Assigned only at the end of onCreateView; updatePriceText, updateBannerVisibility and
     * onViewCreated dereference it, so they must run after a successful onCreateView.
     */
    public FragmentOldPremiumBinding binding;
    /**
     * Starts as the lifetime product id, so updateBannerVisibility hides the renewal notice unless
     * other code changes this field first.
     */
    public String planType;


    public OldPremiumFragment() {
        planType = BillingConstants.lifetimeProductId;
    }

    public static final int INITIAL_VALUE = 0;

    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager from
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public int retainedIndex = INITIAL_VALUE;
    public final Object componentLock = new Object();
    /**
     * Holds the result of ContextFixFlags.isGetContextFixDisabled; when true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    public boolean componentContextReady;
    /**
     * Created at most once per instance; later calls to initComponentContext reuse it rather than
     * wrapping a new base context.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        // Checks once without the lock and again inside it, so only one FragmentComponentManager
        // is ever created even under concurrent calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and the flag is false; otherwise
        // it returns the wrapper, creating it first if needed, so every non-null result is a
        // FragmentContextWrapper.
        return ((super.getContext() == null) && !componentContextReady) ? null : contextInternal();
    }

    private Context contextInternal() {
        initComponentContext();
        return componentContext;
    }

    private void initComponentContext() {
        if (componentContext == null) {
            // Wraps the base context seen at the time of the first call; a later call with a
            // different base context would still get this first wrapper.
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            componentContextReady = ContextFixFlags.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Must run before injection so getContext already returns the wrapper for anything the
        // component touches.
        initComponentContext();

        if (!injected) {
            injected = true;
            OldPremiumFragmentInjector injector = (OldPremiumFragmentInjector) generatedComponent();
            // Casts the component to the concrete implementation to reach the singleton component;
            // the cast requires generatedComponent to yield a FragmentComponentImpl.
            dependency = ((FragmentComponentImpl) injector).singletonComponent.billingManager();
        }

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Asserts that a second attach, if any, targets the same activity the existing wrapper
        // belongs to; a first attach passes because the wrapper is still null.
        Checks.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");

        initComponentContext();

        if (!injected) {
            injected = true;
            OldPremiumFragmentInjector injector = (OldPremiumFragmentInjector) (generatedComponent());
            dependency = ((FragmentComponentImpl) injector).singletonComponent.billingManager();
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Delegates to LifecycleSupport, passing the default factory so it can serve as the
        // fallback.
        return LifecycleSupport.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());


    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Clones the inflater with the fragment wrapper as context so views inflated through it
        // see the fragment-scoped context.
        return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    /**
     * Uses INVISIBLE rather than GONE for the lifetime case, so the notice keeps its space and the
     * layout does not shift when switching plans; a null planType leaves visibility unchanged.
     */
    private void updateBannerVisibility() {
        String planType = this.planType;
        if (planType != null) {
            if (planType.equals(BillingConstants.lifetimeProductId)) {
                // Lifetime plan selected: hide the notice
                binding.renewalNotice.setVisibility(View.INVISIBLE);

            } else {
                // Subscription plan selected: show the notice
                binding.renewalNotice.setVisibility(View.VISIBLE);


            }
        }
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root.
        View rootView = inflater.inflate(R.layout.fragment_old_premium, container, false);
        // Tracks the id being looked up, so when a lookup returns null the nested ifs fall through
        // with id naming the first missing view, e.g. R.id.close if the close view is absent.
        int id = R.id.autoRenewStatement;


        TextView autoRenewStatement = (TextView) CommonUtils.findChildViewById(R.id.autoRenewStatement, rootView);
        if (autoRenewStatement != null) {

            id = R.id.btn_purchasenow;

            Button button = (Button) CommonUtils.findChildViewById(R.id.btn_purchasenow, rootView);
            if (button != null) {

                id = R.id.close;

                TextView close = (TextView) CommonUtils.findChildViewById(R.id.close, rootView);
                if (close != null) {

                    id = R.id.constraintLayout;

                    ConstraintLayout constraintLayout = (ConstraintLayout) CommonUtils.findChildViewById(R.id.constraintLayout, rootView);
                    if (constraintLayout != null) {

                        id = R.id.imageView8;

                        ImageView imageView8 = (ImageView) CommonUtils.findChildViewById(R.id.imageView8, rootView);
                        if (imageView8 != null) {

                            id = R.id.lifetime;

                            TextView lifetime = (TextView) CommonUtils.findChildViewById(R.id.lifetime, rootView);
                            if (lifetime != null) {

                                id = R.id.lifetime_offer;

                                CardView lifetimeOffer = (CardView) CommonUtils.findChildViewById(R.id.lifetime_offer, rootView);
                                if (lifetimeOffer != null) {

                                    id = R.id.monthly;

                                    TextView monthly = (TextView) CommonUtils.findChildViewById(R.id.monthly, rootView);
                                    if (monthly != null) {

                                        id = R.id.monthly_offer;

                                        CardView monthlyOffer = (CardView) CommonUtils.findChildViewById(R.id.monthly_offer, rootView);
                                        if (monthlyOffer != null) {

                                            id = R.id.pkr1500;

                                            TextView pkr1500 = (TextView) CommonUtils.findChildViewById(R.id.pkr1500, rootView);
                                            if (pkr1500 != null) {

                                                id = R.id.pkr200;

                                                TextView pkr200 = (TextView) CommonUtils.findChildViewById(R.id.pkr200, rootView);
                                                if (pkr200 != null) {

                                                    id = R.id.pkr800;

                                                    TextView pkr800 = (TextView) CommonUtils.findChildViewById(R.id.pkr800, rootView);
                                                    if (pkr800 != null) {

                                                        id = R.id.premiumDescription;

                                                        TextView premiumDescription = (TextView) CommonUtils.findChildViewById(R.id.premiumDescription, rootView);
                                                        if (premiumDescription != null) {

                                                            id = R.id.textView14;

                                                            TextView textView14 = (TextView) CommonUtils.findChildViewById(R.id.textView14, rootView);
                                                            if (textView14 != null) {

                                                                id = R.id.textView15;

                                                                TextView textView15 = (TextView) CommonUtils.findChildViewById(R.id.textView15, rootView);
                                                                if (textView15 != null) {

                                                                    id = R.id.textView16;

                                                                    TextView textView16 = (TextView) CommonUtils.findChildViewById(R.id.textView16, rootView);
                                                                    if (textView16 != null) {

                                                                        id = R.id.textView18;

                                                                        TextView textView18 = (TextView) CommonUtils.findChildViewById(R.id.textView18, rootView);
                                                                        if (textView18 != null) {

                                                                            id = R.id.textView20;

                                                                            TextView textView20 = (TextView) CommonUtils.findChildViewById(R.id.textView20, rootView);
                                                                            if (textView20 != null) {

                                                                                id = R.id.weekly;

                                                                                TextView weekly = (TextView) CommonUtils.findChildViewById(R.id.weekly, rootView);
                                                                                if (weekly != null) {

                                                                                    id = R.id.weekly_offer;

                                                                                    CardView weeklyOffer = (CardView) CommonUtils.findChildViewById(R.id.weekly_offer, rootView);
                                                                                    if (weeklyOffer != null) {

                                                                                        // The root is cast to ScrollView, so the layout root
                                                                                        // must be one.
                                                                                        binding = new FragmentOldPremiumBinding((ScrollView) rootView, autoRenewStatement, button, close, constraintLayout, imageView8, lifetime, lifetimeOffer, monthly, monthlyOffer, pkr1500, pkr200, pkr800, premiumDescription, textView14, textView16, textView18, weekly, weeklyOffer);

                                                                                        // Fills the auto-renew text for the lifetime plan,
                                                                                        // matching the constructor's default planType.
                                                                                        updatePriceText("lifetime");

                                                                                        // Paired with the reset in onDestroyView, so the
                                                                                        // flag spans the lifetime of this view.
                                                                                        AppOpenManager.isPremiumScreenOpen = true;

                                                                                        return binding.getRoot();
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
        // Only reached when some lookup failed; getResourceName turns the tracked id into its
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Accepts only the literal keys one_weekly, one_month and lifetime; any other string sets no
     * text, and a null key makes the switch throw a NullPointerException. Without a context
     * nothing is updated.
     */
    public void updatePriceText(String productId) {
        // Get a reference to the Calendar instance
        Calendar cl = Calendar.getInstance();
        // Format today's date
        String currentDate = formatDate(cl);

        // Update the price text based on the selected plan
        Context context = getContext();
        // The lifetime branch needs no price lookup, but all branches still require a context
        // because getString and PriceLookup use it.
        if (context != null) {
            switch (productId) {
                case "one_weekly":
                    // Handle weekly plan
                    ProductPriceInfo weeklyPlan = new PriceLookup(context).getSubscriptionPrice(BillingConstants.weeklyProductId, "");
                    // Update the price text

                    String weeklyPricetxt = weeklyPlan != null ? String.valueOf(weeklyPlan.getPrice()) : null;
                    // Renewal date is one week after today, e.g. a plan bought on day 3 of a month
                    // renews on day 10.
                    cl.add(Calendar.WEEK_OF_YEAR, 1);
                    String autoRenewDateWeekly = formatDate(cl);
                    // Builds the sentence charge-today price, today's date, renewal price and
                    // renewal date, with each value padded by spaces between the localized
                    // fragments.
                    binding.autoRenewStatement.setText(String.valueOf(new StringBuilder().append(getString(R.string.you_will_be_charged)).append(" " + weeklyPricetxt + " ").append(getString(R.string.on)).append(" " + currentDate + " ").append(getString(R.string.and_will_be_charged)).append(" " + weeklyPricetxt + " ").append(getString(R.string.against_auto_renew_on)).append(" " + autoRenewDateWeekly + " ").append(getString(R.string.unless_you_unsubscribe)).append("").toString()));
                    break;

                case "one_month":
                    // Handle monthly plan
                    ProductPriceInfo monthlyPlan = new PriceLookup(context).getSubscriptionPrice(BillingConstants.monthlyProductId, "");
                    // Update the price text
                    String monthlyPricetxt = monthlyPlan != null ? String.valueOf(monthlyPlan.getPrice()) : null;
                    // Adds a month and then a day, e.g. day 10 becomes day 11 of the next month;
                    // Calendar caps the day when the next month is shorter, so from the 31st
                    // before a 30-day month the month step lands on the 30th and the extra day on
                    // the 1st after it.
                    cl.add(Calendar.MONTH, 1);
                    cl.add(Calendar.DATE, 1);

                    String autoRenewDateMonthly = formatDate(cl);
                    // Same sentence layout as the weekly branch, with the monthly price and the
                    // shifted monthly date.
                    binding.autoRenewStatement.setText(String.valueOf(new StringBuilder().append(getString(R.string.you_will_be_charged)).append(" " + monthlyPricetxt + " ").append(getString(R.string.on)).append(" " + currentDate + " ").append(getString(R.string.and_will_be_charged)).append(" " + monthlyPricetxt + " ").append(getString(R.string.against_auto_renew_on)).append(" " + autoRenewDateMonthly + " ").append(getString(R.string.unless_you_unsubscribe)).append("").toString()));

                    break;

                case "lifetime":
                    // Handle lifetime plan
                    binding.autoRenewStatement.setText(getString(R.string.this_is_a_one_time_purchase_it_gives_you_all_access_to_all_premium_content_and_ads_free_version_you_will_not_be_charged_again));
                    break;
            }

        }

    }

    // Function to format the date using the desired format
    public String formatDate(Calendar calendar) {
        // Define the date format you want to use
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());

        // Format the date using the formatter
        return dateFormat.format(calendar.getTime());
    }

    @Override

    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Oldpremdestroy", "onDestroy: ");
        // Clears the flag set in onCreateView, marking the screen as closed once its view is gone.
        AppOpenManager.isPremiumScreenOpen = false;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();

            // Add a custom onBackPressedCallback to handle back button presses

            if (onBackPressedDispatcher != null) {
                // Registering with the view lifecycle owner removes the callback automatically
                // when this view is destroyed, so recreated views do not stack callbacks.
                onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), new v_2(5, this));
            }
        }


        updateBannerVisibility();

        // Collects premium state in the view's lifecycle scope on the main dispatcher, so
        // collection stops with the view and updates can touch views.
        CommonUtils.launch(LifecycleSupport.getLifecycleScope(getViewLifecycleOwner()), MainDispatcherHolder.dispatcher, 0, new PremiumStateCollector(this, null), 2);
        // Observing with the view lifecycle owner ties the observer to this view and drops it on
        // onDestroyView.
        PurchaseState.purchaseLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(3, new PremiumStateHandler(this, 2)));

        // Show the prices of all plans
        Context context = getContext();
        if (context != null) {

            // Reads one theme attribute per TypedArray; getColor falls back to 0 when the current
            // theme does not define the attribute.
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.premium_card_bg_colors});
            TypedArray typedArray2 = context.obtainStyledAttributes(new int[]{R.attr.premium_card_text_color});

            // Retrieve the color value from the array
            int cardbgColor = typedArray.getColor(0, 0);
            // Retrieve the color value from the array
            int textColor = typedArray2.getColor(0, 0);


            // Recycle the TypedArrays

            typedArray.recycle();
            // Both arrays are recycled after their colors are copied into locals, so the listeners
            // below get plain int values.
            typedArray2.recycle();


            // Prices are set in order weekly, lifetime, monthly; a NullPointerException midway
            // leaves the earlier prices set and the later ones unchanged.
            try {


                ProductPriceInfo weeklyPlan = new PriceLookup(context).getSubscriptionPrice(BillingConstants.weeklyProductId, "");
                // Update the price text
                binding.weeklyPrice.setText(weeklyPlan != null ? weeklyPlan.getPrice() : null);

                ProductPriceInfo lifetimePlan = new PriceLookup(context).getInAppPrice(BillingConstants.lifetimeProductId);
                // Update the price text
                binding.lifetimePrice.setText(lifetimePlan != null ? lifetimePlan.getPrice() : null);


                ProductPriceInfo monthlyPlan = new PriceLookup(context).getSubscriptionPrice(BillingConstants.monthlyProductId, "");
                // Update the price text
                binding.monthlyPrice.setText(monthlyPlan != null ? monthlyPlan.getPrice() : null);


            } catch (NullPointerException e) {
                // Leave the price texts unchanged
            }

            // PremiumClickListener is shared by close and purchase, told apart by the index 0 or
            // 1.
            binding.close.setOnClickListener(new PremiumClickListener(this, 0));
            // The cast holds because a non-null getContext result is always the componentComponent
            // wrapper. Weekly and lifetime cards share one constructor, told apart by the final
            // index 0 or 1.
            binding.weeklyOffer.setOnClickListener(new OfferClickListener(this, binding, cardbgColor, textColor, (ViewComponentManager.FragmentContextWrapper) context, 0));
            binding.lifetimeOffer.setOnClickListener(new OfferClickListener(this, binding, cardbgColor, textColor, (ViewComponentManager.FragmentContextWrapper) context, 1));
            // The monthly card uses a different constructor that takes the context before the two
            // colors and no index.
            binding.monthlyOffer.setOnClickListener(new OfferClickListener(this, binding, (ViewComponentManager.FragmentContextWrapper) context, cardbgColor, textColor));
            binding.btnPurchasenow.setOnClickListener(new PremiumClickListener(this, 1));


        }
    }
}
