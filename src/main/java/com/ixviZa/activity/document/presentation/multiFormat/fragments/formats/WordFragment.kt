/*
 * Gives the word screen its view: a WordBinding built on first use, whose rootView the fragment
 * shows.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.ViewFactory
import databinding.WordBinding

/** The word file screen: its layout is one frame. */
class WordFragment : Fragment() {

    /**
     * Built once by ViewFactory with selector 5, then cast to WordBinding.
     */
    val binding: WordBinding by lazy { ViewFactory(this, 5).invoke() as WordBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.rootView
}
