/*
 * Reads the saved sort settings from the AllChatHistoryUseCase preferences and maps them to a
 * SortOrder; the sort key and the ascending flag together pick one of six orders.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;
import allfiles.support.SortOrder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SortOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final AllChatHistoryUseCase viewModel;

    public SortOrderCoroutine(AllChatHistoryUseCase allChatHistoryUseCase, Continuation continuation) {
        super(2, continuation);
        this.viewModel = allChatHistoryUseCase;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SortOrderCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SortOrderCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AllChatHistoryUseCase allChatHistoryUseCase = this.viewModel;
        // Defaults 1 and true mean an absent setting yields NAME_ASCENDING.
        int i = allChatHistoryUseCase.preferences.getInt("sorting", 1);
        boolean z = allChatHistoryUseCase.preferences.getBoolean("sortingAsc", true);
        // sorting 1, 2 and 3 select name, date and size, and sortingAsc picks the direction; for
        // example 3 with false gives SIZE_DESCENDING, while any other value such as 0 gives
        // NAME_ASCENDING whatever sortingAsc holds.
        return i != 1 ? i != 2 ? i != 3 ? SortOrder.NAME_ASCENDING : z ? SortOrder.SIZE_ASCENDING : SortOrder.SIZE_DESCENDING : z ? SortOrder.DATE_ASCENDING : SortOrder.DATE_DESCENDING : z ? SortOrder.NAME_ASCENDING : SortOrder.NAME_DESCENDING;
    }
}
