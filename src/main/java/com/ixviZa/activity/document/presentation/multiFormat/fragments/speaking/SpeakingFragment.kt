package com.ixviZa.activity.document.presentation.multiFormat.fragments.speaking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixviZa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.MultiFormatViewModel

/** The read-aloud screen of a text file: shows the text to be read, under the file's name. */
class SpeakingFragment : Fragment() {

    val viewModel: Lazy<MultiFormatViewModel> = activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_speaking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val file = viewModel.value.file
        view.findViewById<TextView>(R.id.speakingFileName).text = file?.name ?: ""
        viewLifecycleOwner.lifecycleScope.launch {
            view.findViewById<TextView>(R.id.speakingText).text = withContext(Dispatchers.IO) { file?.readText() ?: "" }
        }
    }
}
