/*
 * Checks that the file behind a FolderFileItem exists and, if so, starts a SubmitTaskCoroutine and
 * a CacheRefreshTask in the caller's scope, both given the same item and AllChatHistoryUseCase.
 * The scope reaches invokeSuspend through the receiver field, which create fills in, so the body
 * relies on being started through invoke or create.
 */
package app.background;

import java.io.File;

import concurrency.CoroutineLauncher;
import concurrency.CoroutineScope;
import allfiles.support.FolderFileItem;
import app.domain.common.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

public final class OpenDocumentIfExists extends SuspendLambda implements Function2 { public final FolderFileItem source; public final AllChatHistoryUseCase viewModel; public Object receiver;

    public OpenDocumentIfExists(FolderFileItem folderFileItem, AllChatHistoryUseCase allChatHistoryUseCase, Continuation continuation) {
        super(2, continuation);
        this.source = folderFileItem;
        this.viewModel = allChatHistoryUseCase;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OpenDocumentIfExists openDocumentIfExists = new OpenDocumentIfExists(this.source, this.viewModel, continuation);
        // Keeping the receiver is what lets invokeSuspend launch its children into that scope.
        openDocumentIfExists.receiver = obj;
        return openDocumentIfExists;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenDocumentIfExists) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        File file = new File(source.path);
        // A missing file launches nothing and the coroutine still returns Unit.a.
        if (file.exists()) {
            AllChatHistoryUseCase allChatHistoryUseCase = viewModel;
            // Both children get a null continuation and the same remaining launch arguments; the
            // submit task is launched first.
            CoroutineLauncher.launch(coroutineScope, null, new SubmitTaskCoroutine(source, allChatHistoryUseCase, null), 3);
            CoroutineLauncher.launch(coroutineScope, null, new CacheRefreshTask(source, allChatHistoryUseCase, null), 3);
        }
        return Unit.a;
    }
}
