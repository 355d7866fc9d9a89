package com.ixviZa.ui.premium;

/** Injects OldPremiumFragment; app.di.FragmentComponentImpl implements it. */
public interface OldPremiumFragment_GeneratedInjector {
    /**
     * Fills the injected members of the given fragment.
     */
    void injectOldPremiumFragment(OldPremiumFragment oldPremiumFragment);
}
