/*
 * Declares the single call that fills in OfficeDisplayFragment's injected members.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats;

/** Injects OfficeDisplayFragment; app.di.FragmentComponentImpl implements it. */
public interface OfficeDisplayFragment_GeneratedInjector {
    /**
     * Reached at most once per instance, from inject.
     */
    void injectOfficeDisplayFragment(OfficeDisplayFragment officeDisplayFragment);
}
