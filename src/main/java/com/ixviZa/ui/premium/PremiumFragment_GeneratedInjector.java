package com.ixviZa.ui.premium;

/** Injects PremiumFragment; app.di.FragmentComponentImpl implements it. */
public interface PremiumFragment_GeneratedInjector {
    /**
     * Fills in the injected members of the given fragment.
     */
    void injectPremiumFragment(PremiumFragment premiumFragment);
}
