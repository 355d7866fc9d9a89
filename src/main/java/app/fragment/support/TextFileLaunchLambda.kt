/*
 * Runs as a coroutine body that is handed a scope it never uses. After the pause, the animation
 * starts only while the fragment still has a context.
 */
package app.fragment.support

import android.view.animation.AnimationUtils
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.TextFileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// waits three seconds off the main thread, then animates the layout on the main thread
class TextFileLaunchLambda(val fragment: TextFileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            delay(3000L)
        }
        withContext(Dispatchers.Main) {
            // a null context means the fragment has detached during the delay, and the animation
            // is skipped
            val context = fragment.context
            if (context != null) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.shale)
                // the binding is only touched here, on the main thread
                fragment.binding.contentLayout.startAnimation(animation)
            }
        }
    }
}
