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
 * Suspend lambda that runs the held block once on the scope it is started in and returns Unit. An
 * exception from the block propagates to the caller.
 */
public final class RunBlockCoroutine extends SuspendLambda implements Function2 { public final Function0 block;

    public RunBlockCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.block = function0;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored because the body never reads it.
        return new RunBlockCoroutine(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunBlockCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.block.invoke();
        return Unit.a;
    }
}
