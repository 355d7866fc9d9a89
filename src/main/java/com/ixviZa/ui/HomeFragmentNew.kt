package com.ixviZa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixviZa.R
import com.ixviZa.activity.MainActivity

/** The home screen (its file lists come with the file-list screens); the first run ends here. */
class HomeFragmentNew : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.homeMenu).setOnClickListener { (activity as? MainActivity)?.openDrawer() }
    }
}
