/*
 * Runs DocumentHolder.release inside a coroutine as a suspend lambda of arity two; there is no
 * suspension point, so release and the Unit result happen in one invokeSuspend call.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import document.DocumentHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReleaseOnStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final DocumentHolder holder;

    public ReleaseOnStopCoroutine(DocumentHolder documentHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a copy bound to the same holder and the given continuation, ignoring the first
        // argument.
        return new ReleaseOnStopCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseOnStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, before release.
        ResultKt.throwOnFailure(obj);
        this.holder.release();
        return Unit.INSTANCE;
    }
}
