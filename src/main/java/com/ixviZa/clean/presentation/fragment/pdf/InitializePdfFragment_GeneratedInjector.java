package com.ixviZa.clean.presentation.fragment.pdf;

/** Injects InitializePdfFragment; app.di.FragmentComponentImpl implements it. */
public interface InitializePdfFragment_GeneratedInjector {
    /**
     * Called once per fragment instance, from Hilt_InitializePdfFragment.inject when the fragment
     * attaches.
     */
    void injectInitializePdfFragment(InitializePdfFragment fragment);
}
