/*
 * Refreshes a DocumentHolder from a coroutine; create and invoke follow the suspend lambda pattern
 * and the body returns Unit after one refresh call.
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

public final class ReloadDocumentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final DocumentHolder holder;

    public ReloadDocumentCoroutine(DocumentHolder documentHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the continuation changes between copies; all of them refresh the same holder.
        return new ReloadDocumentCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadDocumentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // When the resume value is a failed Result its exception is thrown here and refresh does
        // not run.
        ResultKt.throwOnFailure(obj);
        this.holder.refresh();
        return Unit.INSTANCE;
    }
}
