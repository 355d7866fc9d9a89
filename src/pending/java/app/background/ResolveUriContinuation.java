/*
 * Continuation object for PdfViewModel.processPdfUri, carrying fields for a DocumentHolder, a
 * HostContext, a path, a Uri, a label and the resume result; on resume it calls processPdfUri
 * again with four nulls and itself as the continuation.
 */
package app.background;

import android.net.Uri;
import document.DocumentHolder;
import hosting.HostContext;
import suspension.ContinuationImpl;

public final class ResolveUriContinuation extends ContinuationImpl { public DocumentHolder holder; public HostContext job;
    public Object result; public final PdfViewModel owner; public String path; public Uri uri; public int label;

    public ResolveUriContinuation(PdfViewModel pdfViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pdfViewModel;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumed call so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processPdfUri(null, null, null, null, this);
    }
}
