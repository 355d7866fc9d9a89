/*
 * Gives PageView its fields from a Hilt view component. Each constructor calls inject right after
 * its super call, so the fields are set before any subclass constructor body runs. The component
 * manager is made lazily, without locking. The injected flag turns later inject calls into no-ops.
 */
package com.artifex.mupdfdemo;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_PageView extends ViewGroup implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    public Hilt_PageView(Context context) {
        super(context);
        inject();
    }

    public Hilt_PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    public Hilt_PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    /**
     * The four-argument ViewGroup constructor only exists from API 21.
     */
    @TargetApi(21)
    public Hilt_PageView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inject();
    }

    public final ViewComponentManager componentManager() {
        // Unlike the activity's manager, this one has no lock or volatile field.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    public GeneratedComponentManager<?> componentManager_2() {
        return componentManager();
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the component call. Both casts must hold, or a
            // ClassCastException is thrown.
            injected = true;
            ((PageView_GeneratedInjector) generatedComponent()).injectPageView((PageView) this);
        }
    }
}
