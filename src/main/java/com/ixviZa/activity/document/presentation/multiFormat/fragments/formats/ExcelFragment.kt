package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.binding.FrameBinding
import com.ixviZa.R

/** The excel file screen: its layout is one frame. */
class ExcelFragment : Fragment() {

    val binding: FrameBinding by lazy { FrameBinding(layoutInflater.inflate(R.layout.fragment_excel, null, false) as FrameLayout) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.rootView
}
