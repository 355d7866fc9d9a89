package app.background;

import concurrency.CoroutineScope;
import app.domain.common.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import viewer.DocumentHolder2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

/**
 * Suspend lambda that calls close on the held DocumentHolder2 and returns Unit. An exception from
 * close propagates, and no guard stops a second close.
 */
public final class FlushCoroutine extends SuspendLambda implements Function2 { public final DocumentHolder2 holder;

    public FlushCoroutine(DocumentHolder2 documentHolder2, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder2;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope is discarded and the same holder is reused.
        return new FlushCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlushCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.holder.close();
        return Unit.a;
    }
}
