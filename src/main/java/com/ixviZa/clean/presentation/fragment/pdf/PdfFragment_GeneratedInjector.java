package com.ixviZa.clean.presentation.fragment.pdf;

/** Injects PdfFragment; app.di.FragmentComponentImpl implements it. */
public interface PdfFragment_GeneratedInjector {
    /**
     * Sets the injected dependencies on the given fragment instance.
     */
    void injectPdfFragment(PdfFragment fragment);
}
