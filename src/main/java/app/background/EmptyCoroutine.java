/*
 * A two-parameter suspend lambda that completes at once with Unit: its body checks the resume
 * value and does nothing else.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmptyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final HistoryInterface holder;

    public EmptyCoroutine(HistoryInterface historyInterface, Continuation continuation) {
        super(2, continuation);
        this.holder = historyInterface;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured HistoryInterface into a new instance tied to the supplied
        // continuation; the first argument is dropped.
        return new EmptyCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the exception held by a failed Result; on success execution falls through to
        // return Unit.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
