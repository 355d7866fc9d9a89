/*
 * Passes pT, pS and pV unchanged to store.dataSource.fetch and returns its result.
 */
package app.background

suspend fun CursorInit(store: AudioPlaybackUseCase, pT: String, pS: Int, pV: String) = store.dataSource.fetch(pT, pS, pV)
