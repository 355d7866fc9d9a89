package com.ixviZa.ui.language;

/** Injects AppLangFragment; app.di.FragmentComponentImpl implements it. */
public interface AppLangFragment_GeneratedInjector {
    /**
     * Fills the injected members of the given fragment.
     */
    void injectAppLangFragment(AppLangFragment appLangFragment);
}
