package com.artifex.mupdfdemo;

import aa.i_2;
import ba.l_2;
import ha.a_2;
import r3.m_2;

/**
 * Fills MuPDFActivity's binding, repository and sharePref fields from providers.
 */
public final class MuPDFActivity_MembersInjector implements a_2<MuPDFActivity> {
    private final qa.a_2<m_2> bindingProvider;

    private final qa.a_2<l_2> repositoryProvider;

    private final qa.a_2<i_2> sharePrefProvider;

    public MuPDFActivity_MembersInjector(qa.a_2<m_2> bindingProvider, qa.a_2<l_2> repositoryProvider, qa.a_2<i_2> sharePrefProvider) {
        this.bindingProvider = bindingProvider;
        this.repositoryProvider = repositoryProvider;
        this.sharePrefProvider = sharePrefProvider;
    }

    public static a_2<MuPDFActivity> create(qa.a_2<m_2> bindingProvider, qa.a_2<l_2> repositoryProvider, qa.a_2<i_2> sharePrefProvider) {
        return new MuPDFActivity_MembersInjector(bindingProvider, repositoryProvider, sharePrefProvider);
    }

    /**
     * Static setters write the fields directly, so those fields must be visible within this
     * package.
     */
    public static void injectBinding(MuPDFActivity instance, m_2 binding) {
        instance.binding = binding;
    }

    public static void injectRepository(MuPDFActivity instance, l_2 repository) {
        instance.repository = repository;
    }

    public static void injectSharePref(MuPDFActivity instance, i_2 sharePref) {
        instance.sharePref = sharePref;
    }

    @Override
    public void injectMembers(MuPDFActivity instance) {
        // Each call asks its provider again; whether that yields a new or shared object depends on
        // how the binding is scoped.
        injectBinding(instance, bindingProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectSharePref(instance, sharePrefProvider.get());
    }
}
