package app.background;

import concurrency.CoroutineScope;
import app.domain.common.ResultKt;
import document.DocumentHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

/**
 * Suspend lambda that calls close on the held DocumentHolder in the scope it is launched in. The
 * result is always Unit, and any exception from close propagates.
 */
public final class ReleaseDocumentCoroutine extends SuspendLambda implements Function2 { public final DocumentHolder holder;

    public ReleaseDocumentCoroutine(DocumentHolder documentHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReleaseDocumentCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseDocumentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Close runs again on every launch because this code keeps no guard against repeated
        // calls.
        this.holder.close();
        return Unit.a;
    }
}
