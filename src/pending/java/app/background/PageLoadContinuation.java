/*
 * Continuation object for AudioPlaybackUseCase.loadPage, carrying the resume result, a label, and
 * page and pageCount fields; on resume it calls loadPage again, passing zeros for both int
 * arguments and itself as the continuation.
 */
package app.background;

import suspension.ContinuationImpl;

public final class PageLoadContinuation extends ContinuationImpl { public int page;
    public int pageCount; public final AudioPlaybackUseCase owner;
    public Object result; public int label;

    public PageLoadContinuation(AudioPlaybackUseCase audioPlaybackUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.owner = audioPlaybackUseCase;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumed call so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPage(0, 0, this);
    }
}
