/*
 * Implements u2_2 by wrapping each call's arguments in a task object that is given this
 * dispatcher, then passing the task to the executor's a method. The executor is picked once, in
 * the constructor, from the calling thread. A thread with a Looper gets a TranslatedTextMapper
 * over a Handler for that looper. The thread weakly held in JsonTokens.mainHolder, when it has no
 * looper, gets JsonTokens.directExecutor. Any other thread falls back to a TranslatedTextMapper
 * over Logger.mainHandler().
 */
package app.codec;

import android.os.Handler;
import android.os.Looper;

import com.tapjoy.internal.c_2;
import com.tapjoy.internal.t4_2;
import com.tapjoy.internal.u2_2;

import cache.CacheManager;
import dispatch.CallbackDispatchTask;
import mapper.TranslatedTextMapper;

import java.lang.ref.WeakReference;

public class HandlerDispatcher implements u2_2 {

    public static final DefaultSink defaultSink = new DefaultSink();

    public final CacheManager callback;
    public final t4_2 executor;

    /**
     * The main looper reuses the shared Logger.mainHandler() instead of creating a second Handler;
     * any other looper gets its own Handler.
     */
    public HandlerDispatcher(CacheManager callback) {
        this.callback = callback;
        Looper next = Looper.myLooper();
        Handler handler = null;
        if (next != null) {
            if (next == Looper.getMainLooper()) {
                handler = Logger.mainHandler();
            } else {
                handler = new Handler(next);
            }
        }

        if (handler != null) {
            this.executor = new TranslatedTextMapper(handler, 12);
            handler.getLooper();
            return;
        }

        // Reached only when the current thread has no Looper; a cleared or unset weak reference
        // compares as null, so such a thread takes the main-handler branch.
        Thread currentThread = Thread.currentThread();
        WeakReference weakReference = (WeakReference) JsonTokens.mainHolder.ref;
        if (currentThread == (weakReference == null ? null : (Thread) weakReference.get())) {
            this.executor = JsonTokens.directExecutor;
        } else {
            this.executor = new TranslatedTextMapper(Logger.mainHandler(), 12);
        }

    }

    /**
     * Both fields stay null, so the dispatch methods below throw NullPointerException on instances
     * built this way.
     */
    public HandlerDispatcher() {
        this.callback = null;
        this.executor = null;
    }

    /**
     * a(String) and c(String) differ only in the int passed to DispatchTask (1 here, 0 in c).
     */
    @Override
    public void a(String string) {
        DispatchTask task = new DispatchTask(this, string, 1);
        executor.a(task);
    }

    @Override
    public void a(String string, c_2 c_2) {
        CallbackDispatchTask task = new CallbackDispatchTask(this, string, c_2, 1);
        executor.a(task);
    }

    @Override
    public void a(String string, String string3, c_2 c_2) {
        PairDispatchTask task = new PairDispatchTask(0, this, string, string3, c_2);
        executor.a(task);
    }

    /**
     * b and d both build an EventTask and differ only in its int argument (0 here, 1 in d).
     */
    @Override
    public void b(String version) {
        EventTask task = new EventTask(this, version, 0);
        executor.a(task);
    }

    @Override
    public void c(String string) {
        DispatchTask task = new DispatchTask(this, string, 0);
        executor.a(task);
    }

    @Override
    public void d(String string) {
        EventTask task = new EventTask(this, string, 1);
        executor.a(task);
    }
}
