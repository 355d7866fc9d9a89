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
 * Suspend lambda that closes the held DocumentHolder and returns Unit. It does not check whether
 * the holder was already closed, and exceptions from close propagate.
 */
public final class ReleaseOnStartCoroutine extends SuspendLambda implements Function2 { public final DocumentHolder holder;

    public ReleaseOnStartCoroutine(DocumentHolder documentHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope passed to create is dropped because the body does not use it.
        return new ReleaseOnStartCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseOnStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.holder.close();
        return Unit.a;
    }
}
