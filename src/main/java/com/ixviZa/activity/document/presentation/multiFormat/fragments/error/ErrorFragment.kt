package com.ixviZa.activity.document.presentation.multiFormat.fragments.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import databinding.LayoutFileErrorBinding
import viewmodel.MultiFormatViewModel

/** Shown for a file of a type the viewer can't show, or one it can't read; its button leaves. */
class ErrorFragment : Fragment() {

    private val binding: LayoutFileErrorBinding by lazy { LayoutFileErrorBinding.inflate(layoutInflater) }

    private val viewModel: MultiFormatViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the Uri's last segment, then to an empty name, when no file was resolved.
        binding.fileNameText.text = viewModel.file?.name ?: viewModel.uri?.lastPathSegment ?: ""
        binding.actionButton.setOnClickListener { close() }
    }

    /** Closes the viewer, and with it the activity the file was opened in. */
    fun close() {
        // Does nothing if the fragment is no longer attached.
        activity?.finish()
    }
}
