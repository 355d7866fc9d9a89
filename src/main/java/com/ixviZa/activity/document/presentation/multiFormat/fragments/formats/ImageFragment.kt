package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.audio.player.BoundingBoxHolder
import app.background.TtsUseCase
import app.fragment.support.ImageFragmentStoreLambda
import app.navigation2.AppUtils
import app.ui.ViewFactory
import com.ixviZa.R
import databinding.ImageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.MultiFormatViewModel

/**
 * Shows an image file, fitted to the screen; one that can't be decoded goes to the error screen.
 * "Read aloud" (shown once the image can be read) reads the text in the image as the reader reads a scanned page (TtsUseCase, the image
 * as a one-page document): the sentence read, its language and voice, and its words boxed on the image.
 */
class ImageFragment : Fragment() {

    val binding: ImageBinding by lazy { ViewFactory(this, 3).invoke() as ImageBinding }

    val viewModel: MultiFormatViewModel by ViewModelLazy(
        MultiFormatViewModel::class,
        { ImageFragmentStoreLambda(this, 0).invoke() as ViewModelStore },
        { ImageFragmentStoreLambda(this, 2).invoke() as ViewModelProvider.Factory },
        { ImageFragmentStoreLambda(this, 1).invoke() as CreationExtras }
    )

    private val readerViewModel = lazy { ViewModelProvider(requireActivity())[TtsUseCase::class.java] }
    private var picture: Bitmap? = null
    private val wordPaint = Paint().apply { color = 0x60FF9800 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val file = viewModel.file
            val bitmap = withContext(Dispatchers.IO) { file?.inputStream()?.use(BitmapFactory::decodeStream) }
            if (file == null || bitmap == null) {
                viewModel.navController?.navigate(R.id.errorFragment)
                return@launch
            }
            picture = bitmap
            view.findViewById<ImageView>(R.id.imageContent).setImageBitmap(bitmap)
            val tts = readerViewModel.value
            tts.filePath = file.path
            tts.pageCount = 1
            tts.pageText = { "" }
            tts.pageImage = { bitmap }
            tts.pdfId = tts.getFileIDAgainstFilePathUseCase.getOrAddFileId(file.path)
            observeSpeech(view, tts)
            view.findViewById<Button>(R.id.imageSpeak).apply {
                setOnClickListener { tts.togglePlayPause(0) }
                visibility = View.VISIBLE
            }
        }
    }

    private fun observeSpeech(view: View, tts: TtsUseCase) {
        val owner = viewLifecycleOwner
        val speak = view.findViewById<Button>(R.id.imageSpeak)
        val showButton = { _: Any? ->
            speak.setText(if (tts.isPlaying) R.string.office_pause else if (tts.spokenText.value == null) R.string.office_read_aloud else R.string.office_play)
        }
        tts.speaking.observe(owner, showButton)
        tts.spokenText.observe(owner) {
            showSpoken(view, tts, it)
            showButton(it)
        }
        tts.message.observe(owner) { text ->
            if (text != null) {
                AppUtils.showToast(this, getString(text))
                tts.message.value = null
            }
        }
    }

    /** The sentence read, its language and voice, and its words boxed on the image (their boxes are in its pixels). */
    private fun showSpoken(view: View, tts: TtsUseCase, text: String?) {
        val bitmap = picture ?: return
        val content = if (text == null) null else tts.textContents.getOrNull(tts.index)
        view.findViewById<TextView>(R.id.imageSpokenText).apply {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.imageVoice).apply {
            this.text = content?.let { getString(R.string.speak_voice_detail, it.languageCode, tts.voiceSelector.selectVoice(it, tts.language).name) }
            visibility = if (content == null) View.GONE else View.VISIBLE
        }
        val boxes = if (text == null || BoundingBoxHolder.pageIndex != 0) emptyList() else ArrayList(BoundingBoxHolder.boxes)
        val shown = if (boxes.isEmpty()) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true).also { marked ->
            Canvas(marked).let { canvas -> boxes.forEach { canvas.drawRect(it, wordPaint) } }
        }
        view.findViewById<ImageView>(R.id.imageContent).setImageBitmap(shown)
    }
}
