/*
 * Fills PageView's repository field. Each injectMembers call fetches one Repository from the
 * provider. The static injectRepository assigns an instance the caller already holds.
 */
package com.artifex.mupdfdemo;

import ba.Repository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PageView_MembersInjector implements MembersInjector<PageView> {
    private final Provider<Repository> repositoryProvider;

    public PageView_MembersInjector(Provider<Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<PageView> create(Provider<Repository> repositoryProvider) {
        return new PageView_MembersInjector(repositoryProvider);
    }

    public static void injectRepository(PageView instance, Repository repository) {
        instance.repository = repository;
    }

    @Override
    public void injectMembers(PageView instance) {
        // A fresh get on every call, so reinjecting the same view replaces its repository.
        injectRepository(instance, repositoryProvider.get());
    }
}
