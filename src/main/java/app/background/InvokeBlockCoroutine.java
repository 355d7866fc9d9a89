/*
 * Runs a caller-supplied Function0 inside a coroutine as a suspend lambda of arity two; the block
 * runs synchronously in invokeSuspend and its return value is discarded.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InvokeBlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final Function0 block;

    public InvokeBlockCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.block = function0;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every copy holds the same block, so launching twice calls that one Function0 twice.
        return new InvokeBlockCoroutine(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeBlockCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Any exception the block throws leaves invokeSuspend, so Unit is not returned in that
        // case.
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
