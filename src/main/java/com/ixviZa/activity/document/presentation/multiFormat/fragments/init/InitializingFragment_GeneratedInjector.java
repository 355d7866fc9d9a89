/*
 * Declares the single call that fills in InitializingFragment's injected members.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.init;

/** Injects InitializingFragment; app.di.FragmentComponentImpl implements it. */
public interface InitializingFragment_GeneratedInjector {
    /**
     * Reached at most once per instance, from inject.
     */
    void injectInitializingFragment(InitializingFragment initializingFragment);
}
