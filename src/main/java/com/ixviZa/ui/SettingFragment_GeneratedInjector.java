package com.ixviZa.ui;

/** Injects SettingFragment; app.di.FragmentComponentImpl implements it. */
public interface SettingFragment_GeneratedInjector {
    /**
     * Fills the injected members of the given fragment.
     */
    void injectSettingFragment(SettingFragment settingFragment);
}
