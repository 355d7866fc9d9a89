/*
 * Connects MuPDFActivity to a Hilt component. The constructor registers a context-available
 * listener, and that listener calls inject once. inject casts the component to
 * MuPDFActivity_GeneratedInjector and fills the activity's fields. The component manager is
 * created lazily under double-checked locking, and generatedComponent and inject share it. View
 * models come from Hilt's activity factory, which wraps the superclass factory, with creation
 * extras built from the application, the activity and the intent's extras.
 */
package com.artifex.mupdfdemo;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MuPDFActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked first read in componentManager sees a manager fully published
     * by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject a no-op after its first run.
     */
    private boolean injected = false;

    public Hilt_MuPDFActivity() {
        _initHiltInternal();
        // androidx.activity 1.2 predates the creation extras that Hilt's view-model factory reads;
        // this and getDefaultViewModelCreationExtras give them as activity 1.5 does.
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    private void _initHiltInternal() {
        // Injection waits for this callback, so the injected fields stay null until the activity
        // has its context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // The outer check skips the lock once the manager is set. The inner check stops two
        // threads that both saw null from each building a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public GeneratedComponentManager<?> componentManager_2() {
        return componentManager();
    }

    /**
     * Called only from componentManager, and only while the field is still null.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        // The application key is added only when getApplication is non-null. The owner keys are
        // added every time.
        if (getApplication() != null) {
            extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, getApplication());
        }
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // An intent without extras leaves DEFAULT_ARGS_KEY unset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getIntent().getExtras());
        }
        return extras;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is the fallback for view models that Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a nested call cannot inject twice. The casts
            // fail if the component lacks the injector interface or this object is not a
            // MuPDFActivity.
            injected = true;
            ((MuPDFActivity_GeneratedInjector) generatedComponent()).injectMuPDFActivity((MuPDFActivity) this);
        }
    }
}
