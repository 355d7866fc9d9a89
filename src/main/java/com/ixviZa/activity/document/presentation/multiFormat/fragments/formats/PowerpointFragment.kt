/*
 * Gives the powerpoint screen its view: a PowerpointBinding built on first use, whose rootView the
 * fragment shows.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.ViewFactory
import databinding.PowerpointBinding

/** The powerpoint file screen: its layout is one frame. */
class PowerpointFragment : Fragment() {

    /**
     * Built once by ViewFactory with selector 4, then cast to PowerpointBinding; later accesses
     * reuse it.
     */
    val binding: PowerpointBinding by lazy { ViewFactory(this, 4).invoke() as PowerpointBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.rootView
}
