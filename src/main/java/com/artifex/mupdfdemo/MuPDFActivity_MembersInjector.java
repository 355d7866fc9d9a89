/*
 * Fills MuPDFActivity's binding, repository and sharePref fields. It takes one object from each of
 * three providers and assigns it directly. The static inject methods set a single field from an
 * object the caller supplies, with no provider involved. Because the fields are assigned from this
 * class, they cannot be private in MuPDFActivity.
 */
package com.artifex.mupdfdemo;

import aa.SharePref;
import ba.Repository;
import dagger.MembersInjector;
import javax.inject.Provider;
import r3.MuPdfBinding;

public final class MuPDFActivity_MembersInjector implements MembersInjector<MuPDFActivity> {
    private final Provider<MuPdfBinding> bindingProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<SharePref> sharePrefProvider;

    public MuPDFActivity_MembersInjector(Provider<MuPdfBinding> bindingProvider, Provider<Repository> repositoryProvider, Provider<SharePref> sharePrefProvider) {
        this.bindingProvider = bindingProvider;
        this.repositoryProvider = repositoryProvider;
        this.sharePrefProvider = sharePrefProvider;
    }

    public static MembersInjector<MuPDFActivity> create(Provider<MuPdfBinding> bindingProvider, Provider<Repository> repositoryProvider, Provider<SharePref> sharePrefProvider) {
        return new MuPDFActivity_MembersInjector(bindingProvider, repositoryProvider, sharePrefProvider);
    }

    public static void injectBinding(MuPDFActivity instance, MuPdfBinding binding) {
        instance.binding = binding;
    }

    public static void injectRepository(MuPDFActivity instance, Repository repository) {
        instance.repository = repository;
    }

    public static void injectSharePref(MuPDFActivity instance, SharePref sharePref) {
        instance.sharePref = sharePref;
    }

    @Override
    public void injectMembers(MuPDFActivity instance) {
        // Each provider is asked once per call, in this order. If a provider throws, the fields
        // after it stay unset.
        injectBinding(instance, bindingProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectSharePref(instance, sharePrefProvider.get());
    }
}
