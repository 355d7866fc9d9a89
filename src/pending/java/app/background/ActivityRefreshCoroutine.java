/*
 * Wraps a call to u on the held o_2 as a suspend lambda of arity two built on the concurrency,
 * coroutines and suspension packages; the body returns Unit.a.
 */
package app.background;

import concurrency.CoroutineScope;
import androidx.appcompat.app.o_2;
import app.domain.common.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

public final class ActivityRefreshCoroutine extends SuspendLambda implements Function2 { public final o_2 activity;

    public ActivityRefreshCoroutine(o_2 activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy keeps the same activity object and takes the continuation given here; the
        // first argument is dropped.
        return new ActivityRefreshCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is neither null nor a concurrency.CoroutineScope makes the cast
        // throw.
        return ((ActivityRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.activity.u();
        return Unit.a;
    }
}
