/*
 * Wraps DocumentHolder.refresh as a two-argument suspend lambda; invoke creates a copy bound to
 * the given continuation and runs its body immediately, returning Unit.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import document.DocumentHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshOnStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final DocumentHolder holder;

    public RefreshOnStartCoroutine(DocumentHolder documentHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver passed in is dropped rather than stored; the copy holds only the holder and
        // continuation.
        return new RefreshOnStartCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshOnStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value, which keeps refresh from running after a
        // failed resume.
        ResultKt.throwOnFailure(obj);
        this.holder.refresh();
        return Unit.INSTANCE;
    }
}
