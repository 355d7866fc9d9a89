package reader

import android.util.TypedValue
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The status bar takes the theme's primary colour (resolved into the screen's typedValue) when the theme gives one. */
class ThemeUpdateTask(private val activity: DocumentActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = activity.typedValue
        // Only the colour types carry an ARGB int in data. A reference or any other type is
        // skipped rather than used as a colour.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) return
        // The window is changed on the main thread.
        withContext(Dispatchers.Main) { activity.window.statusBarColor = value.data }
    }
}
