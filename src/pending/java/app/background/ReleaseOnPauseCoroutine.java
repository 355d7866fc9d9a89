package app.background;

import concurrency.CoroutineScope;
import app.domain.common.ResultKt;
import document.DocumentHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

/**
 * Suspend lambda that calls release on the held DocumentHolder and returns Unit. An exception from
 * release propagates to the launching scope.
 */
public final class ReleaseOnPauseCoroutine extends SuspendLambda implements Function2 { public final DocumentHolder holder;

    public ReleaseOnPauseCoroutine(DocumentHolder documentHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is discarded and only the holder is carried over.
        return new ReleaseOnPauseCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseOnPauseCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.holder.release();
        return Unit.a;
    }
}
