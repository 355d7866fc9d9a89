/*
 * Runs a Function0 once per launch inside a coroutine; the suspend lambda never suspends and
 * returns Unit after the block completes.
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

public final class RunBlockCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> { public final Function0 block;

    public RunBlockCoroutine2(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.block = function0;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Binds the same block to the continuation passed in; the receiver argument is not stored.
        return new RunBlockCoroutine2(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunBlockCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the block runs.
        ResultKt.throwOnFailure(obj);
        // An exception from the block propagates out of invokeSuspend instead of Unit being
        // returned.
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
