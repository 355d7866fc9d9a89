/*
 * Calls close on a GeneralLoadingCallback from a coroutine, wrapped as a suspend lambda of arity
 * two that runs in one step and returns Unit.a.
 */
package app.background;

import concurrency.CoroutineScope;
import allfiles.support.GeneralLoadingCallback;
import app.domain.common.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

public final class ReleaseTabCoroutine extends SuspendLambda implements Function2 { public final GeneralLoadingCallback holder;

    public ReleaseTabCoroutine(GeneralLoadingCallback generalLoadingCallback, Continuation continuation) {
        super(2, continuation);
        this.holder = generalLoadingCallback;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every copy shares the same callback object; the receiver argument is discarded.
        return new ReleaseTabCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseTabCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // close is reached only when the resume-value check before it returns normally, and any
        // exception from close ends the body before Unit.a.
        this.holder.close();
        return Unit.a;
    }
}
