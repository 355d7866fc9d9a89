/*
 * Adapts a DocumentHolder close call to the coroutine machinery: invoke builds a fresh instance
 * through create and runs its body straight away with Unit as the resume value.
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
 * Suspend lambda that calls close on the held DocumentHolder and returns Unit. An exception from
 * close propagates, and no guard stops a second close.
 */
public final class FlushCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final DocumentHolder holder;

    public FlushCoroutine(DocumentHolder documentHolder2, Continuation continuation) {
        super(2, continuation);
        this.holder = documentHolder2;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each created copy keeps the same holder, so several launches all act on one
        // DocumentHolder.
        return new FlushCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlushCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value that is a failed Result is rethrown here, so close runs only after a
        // successful resume.
        ResultKt.throwOnFailure(obj);
        this.holder.close();
        return Unit.INSTANCE;
    }
}
