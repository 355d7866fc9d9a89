package com.ixviZa.activity;

/** Injects LocaleLanguageActivity; app.di.ActivityComponent implements it. */
public interface LocaleLanguageActivity_GeneratedInjector {
    /**
     * Takes the activity itself; the component sets its injected members.
     */
    void injectLocaleLanguageActivity(LocaleLanguageActivity localeLanguageActivity);
}
