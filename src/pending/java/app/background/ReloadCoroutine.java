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
 * Suspend lambda that calls refresh on the held DocumentHolder2 and returns Unit. Exceptions from
 * refresh propagate to the launching scope.
 */
public final class ReloadCoroutine extends SuspendLambda implements Function2 { public final DocumentHolder2 holder;

    public ReloadCoroutine(DocumentHolder2 documentHolder2, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder2;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the holder carries over, and the scope is unused.
        return new ReloadCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.holder.refresh();
        return Unit.a;
    }
}
