/*
 * Turns AllFileSelectionFragment into a Hilt-injected fragment. On attach it wraps the host
 * context with this fragment's component manager, then injects once by casting the generated
 * component to AllFileSelectionFragment_GeneratedInjector. getContext and the layout inflater hand
 * out wrapped contexts, so anything built from them resolves against this fragment's component.
 * The manager is created lazily under a lock and shared by every path. View models from the
 * default factory are built by Hilt's fragment factory, with this fragment's creation extras
 * filled in whenever the caller passes none.
 */
package com.ixviZa.clean.presentation.fragment.allFileSelection;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that makes AllFileSelectionFragment a Hilt fragment: its component comes from its
 * activity's, and its default view-model factory is Hilt's.
 */
public abstract class Hilt_AllFileSelectionFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach or the first getContext call with a host, then reused.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked first check in componentManager() sees a manager that another
     * thread has fully built.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps injection to a single run when the fragment is attached again after a detach.
     */
    private boolean injected = false;

    Hilt_AllFileSelectionFragment() {
        // Runs in the constructor, before any saved state is restored, as enableSavedStateHandles
        // requires, so view models built from these extras can get a SavedStateHandle.
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapped context has to exist before inject(), so the component is bound to a context
        // tied to this fragment.
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the lock is taken only while no manager exists, and the second check
        // stops two threads from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector runs, so any further inject() call, including one made
            // during injection, does nothing.
            injected = true;
            ((AllFileSelectionFragment_GeneratedInjector) generatedComponent())
                    .injectAllFileSelectionFragment(UnsafeCasts.<AllFileSelectionFragment>unsafeCast(this));
        }
    }

    // fragment 1.3 predates the creation extras that Hilt's view-model factory reads; they are given
    // as fragment 1.5 does, with the fragment's arguments as the defaults.
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().getApplication());
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // Without arguments the default-args entry is left out rather than set to null.
        if (getArguments() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
        }
        return extras;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        // fragment-ktx 1.3's viewModels() asks without creation extras; this fragment's are given then.
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The extras-free call goes through the two-argument create with empty extras, so
                // it takes the fill-in path below.
                return create(modelClass, CreationExtras.Empty.INSTANCE);
            }

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                // Extras that already name a saved-state owner are treated as complete and passed
                // through unchanged.
                if (extras.get(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY) != null) return factory.create(modelClass, extras);
                MutableCreationExtras own = new MutableCreationExtras(getDefaultViewModelCreationExtras());
                // Example: with no key from the caller and model class com.example.Foo, the key
                // becomes "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.Foo", the
                // form ViewModelProvider gives an unkeyed get(Class).
                String key = extras.get(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY);
                own.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY,
                        key != null ? key : "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName());
                return factory.create(modelClass, own);
            }
        };
    }
}
