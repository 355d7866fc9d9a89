/*
 * Lets a coroutine builder call DocumentHolder.refresh: create binds the holder to a new
 * continuation and invoke runs the body at once with Unit.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import document.DocumentHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda that calls refresh on the held DocumentHolder and returns Unit. An exception
 * from refresh propagates, and the body never suspends.
 */
public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final DocumentHolder holder;

    public RefreshCoroutine(DocumentHolder documentHolder2, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder2;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is discarded; only the continuation differs between copies, all of
        // which refresh the same holder.
        return new RefreshCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires a CoroutineScope or null as first argument.
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // On a failed Result the stored exception is thrown here and refresh is skipped.
        ResultKt.throwOnFailure(obj);
        this.holder.refresh();
        return Unit.INSTANCE;
    }
}
