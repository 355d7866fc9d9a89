package handlers

import app.navigation2.AppUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The exception handler of the app's coroutine scopes: an uncaught failure in a job is logged, and
 * the scope's other jobs go on.
 */
class ErrorHandler(key: CoroutineContext.Key<*>, private val kind: Int) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The failure is handled without rethrowing, so it does not reach the thread's uncaught
        // handler and crash the app.
        AppUtils.logException(exception, "ExceptionCaught", "tag", "", "initialMessage")
    }
}
