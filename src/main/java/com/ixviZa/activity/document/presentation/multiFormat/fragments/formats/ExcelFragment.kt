/*
 * Gives the excel screen its view: a FrameBinding built on first use, whose rootView the fragment
 * shows.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FrameBinding
import app.ui.ViewFactory

/** The excel file screen: its layout is one frame. */
class ExcelFragment : Fragment() {

    /**
     * Built once by ViewFactory with selector 2, then cast to FrameBinding.
     */
    val binding: FrameBinding by lazy { ViewFactory(this, 2).invoke() as FrameBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.rootView
}
