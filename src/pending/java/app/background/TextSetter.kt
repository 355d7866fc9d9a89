/*
 * Sends the string's current value to speakText on fragmentHolder, doing nothing when it is null.
 */
package app.background

import kotlin.jvm.internal.Ref

fun CardBinder(store: AudioPlaybackUseCase, str: Ref.ObjectRef<String>) {
    store.fragmentHolder?.speakText(str.element)
}
