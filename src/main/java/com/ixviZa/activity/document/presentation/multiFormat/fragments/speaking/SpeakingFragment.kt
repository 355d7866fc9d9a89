/*
 * Loads the text of the file held by the activity-wide MultiFormatViewModel on the IO dispatcher,
 * shows it, and wires the play button only once the text has arrived. The first tap sends that
 * text to the speech use case with the English locale's selected voice. It then builds a
 * MediaPlayer on the returned path and prepares it asynchronously. Later taps pause or resume that
 * same player. The player field is the shared state: null means no audio yet, and the error
 * listener and onDestroyView both release it and set it back to null.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.speaking

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.background.AudioPlaybackUseCase
import app.background.TtsApiResult
import app.tts.VoiceCatalog
import com.ixviZa.R
import com.ixviZa.retrofit.ServiceHosts
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.MultiFormatViewModel
import java.io.IOException

/**
 * The read-aloud screen of a text file: shows the text under the file's name, and plays it as the
 * speech service reads it (in English, with the voice chosen for it), pausing and going on.
 */
@AndroidEntryPoint
class SpeakingFragment : Hilt_SpeakingFragment() {

    /**
     * Scoped to the activity, so this fragment reads the same view model instance as the activity
     * and its other fragments; it is created on the first read of value.
     */
    val viewModel: Lazy<MultiFormatViewModel> = activityViewModels()

    /**
     * Scoped to this fragment and created on its first use in toggle.
     */
    private val speech by lazy { ViewModelProvider(this)[AudioPlaybackUseCase::class.java] }

    /**
     * Null until a speech request succeeds. It is assigned before preparation ends, while the
     * button stays disabled, so a second tap cannot start another request.
     */
    private var player: MediaPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_speaking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val file = viewModel.value.file
        val play = view.findViewById<Button>(R.id.speakingPlay)
        view.findViewById<TextView>(R.id.speakingFileName).text = file?.name ?: ""
        // Tied to the view's lifecycle, so the read and the label update are cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                try {
                    // A null file gives null, and an IOException is caught as null; the elvis
                    // turns either into an empty string, which is then shown and sent as is.
                    file?.readText()
                } catch (e: IOException) {
                    null
                } ?: ""
            }
            view.findViewById<TextView>(R.id.speakingText).text = text
            // Set only after the text arrives, so taps made while the file is being read do
            // nothing.
            play.setOnClickListener { toggle(play, text) }
        }
    }

    /** Plays or pauses; the first time, asks the speech service for the audio. */
    private fun toggle(play: Button, text: String) {
        // Local copy so the null check smart-casts the mutable field.
        val player = player
        if (player != null) {
            if (player.isPlaying) player.pause() else player.start()
            // Reads isPlaying after the toggle: a playing player is paused, reports false and
            // shows the play label.
            play.setText(if (player.isPlaying) R.string.office_pause else R.string.office_play)
            return
        }
        // Stays disabled until the request fails, the player is prepared or the player reports an
        // error.
        play.isEnabled = false
        play.setText(R.string.office_speech_loading)
        viewLifecycleOwner.lifecycleScope.launch {
            // first throws if no locale has the code en; selectedVoice indexes that locale's
            // resources.
            val voices = VoiceCatalog.locales.first { it.code == "en" }
            val sendTts = speech.sendTtsUseCase
            val result = withContext(Dispatchers.IO) { sendTts.request(text, "en", voices.resources[voices.selectedVoice]) }
            // Any non-Success result leaves player null, so the next tap asks the service again.
            if (result !is TtsApiResult.Success) {
                play.isEnabled = true
                play.setText(R.string.office_speech_failed)
                return@launch
            }
            // Stored before prepareAsync so the error listener can compare identity with this
            // instance.
            this@SpeakingFragment.player = MediaPlayer().apply {
                setDataSource(ServiceHosts.url("https://tts.example" + result.body.data.path))
                setOnPreparedListener {
                    it.start()
                    play.isEnabled = true
                    play.setText(R.string.office_pause)
                }
                // After completion, a later tap calls start, and MediaPlayer then plays again from
                // the beginning.
                setOnCompletionListener { play.setText(R.string.office_play) }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener; the field is cleared so the next tap makes a fresh
                // request.
                setOnErrorListener { mp, _, _ ->
                    if (this@SpeakingFragment.player === mp) this@SpeakingFragment.player = null
                    mp.release()
                    play.isEnabled = true
                    play.setText(R.string.office_speech_failed)
                    true
                }
                // Prepares off the calling thread; all the listeners are attached before this call
                // so none of them is missed.
                prepareAsync()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view because the listeners hold the old view's button; nulling the
        // field lets a new view start over.
        player?.release()
        player = null
    }
}
