/*
 * Declares the single method through which a component injects a SpeakingFragment's members.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.speaking;

/** Injects SpeakingFragment; app.di.FragmentComponentImpl implements it. */
public interface SpeakingFragment_GeneratedInjector {
    void injectSpeakingFragment(SpeakingFragment speakingFragment);
}
