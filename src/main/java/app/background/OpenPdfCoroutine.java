/*
 * Opens the PDF at the owner's path through MuPDFDoc.openFile on a coroutine, stores the File and
 * the document on that AudioUseCase, and returns whether a document came back.
 */
package app.background;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import com.artifex.solib.MuPDFDoc;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenPdfCoroutine extends SuspendLambda implements Function2<Object, Object, Object> { public final AudioUseCase owner;

    public OpenPdfCoroutine(AudioUseCase audioUseCase, Continuation continuation) {
        super(2, continuation);
        this.owner = audioUseCase;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenPdfCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenPdfCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AudioUseCase audioUseCase = this.owner;
        String str = audioUseCase.path;
        boolean z = false;
        // A null path skips everything: file and document keep their old values and the result is
        // false.
        if (str != null) {
            // file is set before the open attempt, so it points at the path even when openFile
            // returns null.
            audioUseCase.file = new File(str);
            MuPDFDoc openFile = MuPDFDoc.openFile(str);
            // A null result also replaces any earlier document.
            audioUseCase.document = openFile;
            if (openFile != null) {
                z = true;
            }
        }
        return Boolean.valueOf(z);
    }
}
