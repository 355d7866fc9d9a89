package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for AudioUseCase.loadDocument. It holds the resume result and the label
 * between suspension points.
 */
public final class DocumentLoadContinuation extends ContinuationImpl { public final AudioUseCase owner; public int label;
    public Object result;

    public DocumentLoadContinuation(AudioUseCase audioUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.owner = audioUseCase;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumed call so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadDocument with this continuation so it resumes at the saved label.
        return this.owner.loadDocument(this);
    }
}
