package com.ixviZa.ui;

/** Injects StartAppFragment; app.di.FragmentComponentImpl implements it. */
public interface StartAppFragment_GeneratedInjector {
    /**
     * Fills the injected members of the given fragment.
     */
    void injectStartAppFragment(StartAppFragment startAppFragment);
}
