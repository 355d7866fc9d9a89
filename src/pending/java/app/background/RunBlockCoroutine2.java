package app.background;

import concurrency.CoroutineScope;
import app.domain.common.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

/**
 * Suspend lambda that invokes the held block once and returns Unit, ignoring the block's result.
 * An exception from the block propagates.
 */
public final class RunBlockCoroutine2 extends SuspendLambda implements Function2 { public final Function0 block;

    public RunBlockCoroutine2(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.block = function0;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope is dropped because the body does not read it.
        return new RunBlockCoroutine2(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunBlockCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.block.invoke();
        return Unit.a;
    }
}
