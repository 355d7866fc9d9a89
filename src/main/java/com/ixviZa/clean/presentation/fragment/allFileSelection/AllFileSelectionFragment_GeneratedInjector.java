package com.ixviZa.clean.presentation.fragment.allFileSelection;

/** Injects AllFileSelectionFragment, which has no injected fields. */
public interface AllFileSelectionFragment_GeneratedInjector {
    /**
     * Called once per instance, from Hilt_AllFileSelectionFragment.inject, on the first attach.
     */
    void injectAllFileSelectionFragment(AllFileSelectionFragment allFileSelectionFragment);
}
