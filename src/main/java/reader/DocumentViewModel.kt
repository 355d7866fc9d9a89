package reader

import android.media.MediaPlayer
import androidx.lifecycle.ViewModel

/**
 * The players of the texts the document screen has prepared, by text; they survive the screen
 * being recreated and are released with it or when reading starts over.
 */
class DocumentViewModel : ViewModel() {
    /**
     * A LinkedHashMap, so players are stopped and released in the order they were added.
     */
    private val players = LinkedHashMap<String, MediaPlayer>()

    /** The player prepared for this text. */
    fun getCurrentMediaPlayer(text: String): MediaPlayer? = players[text]

    /**
     * stop() throws on a player that was never prepared, and runCatching keeps one failure from
     * skipping the rest.
     */
    fun stop() = players.values.forEach { runCatching { it.stop() } }

    fun cancelSpeech() = stop()

    fun clearQueue() {
        // Released players cannot be used again, so the map is emptied as well.
        players.values.forEach { it.release() }
        players.clear()
    }

    fun clear() = clearQueue()

    fun resetSpeech() = clearQueue()

    fun resetState() = clearQueue()

    override fun onCleared() = clearQueue()
}
