/*
 * Loads texts for f and t, then speaks them joined via CardBinder, or starts page t via
 * ViewRemover if none load.
 */
package app.background

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ViewHelper(store: AudioPlaybackUseCase, f: Int, t: Int) {
    val pdf = store.textSource.loadTexts(f, t)
    if (pdf.isEmpty())
    {
        withContext(Dispatchers.Main) { ViewRemover(store, t) }
        return
    }
    val str = Ref.ObjectRef<String>()
    str.element = ""
    // Each text gets a leading space, so ["a","b"] gives " a b".
    for (p in pdf) str.element += " " + p.text
    withContext(Dispatchers.Main) { CardBinder(store, str) }
}
