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
 * Suspend lambda that calls refresh on the held DocumentHolder2 and returns Unit. An exception
 * from refresh propagates, and the body never suspends.
 */
public final class RefreshCoroutine extends SuspendLambda implements Function2 { public final DocumentHolder2 holder;

    public RefreshCoroutine(DocumentHolder2 documentHolder2, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder2;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is discarded and the holder is shared with the new instance.
        return new RefreshCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.holder.refresh();
        return Unit.a;
    }
}
