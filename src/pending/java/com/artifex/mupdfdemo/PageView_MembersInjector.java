package com.artifex.mupdfdemo;

import ba.l_2;
import ha.a_2;

/**
 * Fills PageView's repository field from its provider each time injectMembers runs.
 */
public final class PageView_MembersInjector implements a_2<PageView> {
    private final qa.a_2<l_2> repositoryProvider;

    public PageView_MembersInjector(qa.a_2<l_2> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static a_2<PageView> create(qa.a_2<l_2> repositoryProvider) {
        return new PageView_MembersInjector(repositoryProvider);
    }

    /**
     * Writes the field directly, so it must stay package-visible.
     */
    public static void injectRepository(PageView instance, l_2 repository) {
        instance.repository = repository;
    }

    @Override
    public void injectMembers(PageView instance) {
        injectRepository(instance, repositoryProvider.get());
    }
}
