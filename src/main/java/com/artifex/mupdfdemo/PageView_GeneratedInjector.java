/*
 * Declares the call a component uses to inject a PageView.
 */
package com.artifex.mupdfdemo;

public interface PageView_GeneratedInjector {
    void injectPageView(PageView pageView);
}
