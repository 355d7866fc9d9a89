/*
 * Shows the start screen: each time the view is created it logs analytics events, starts two SDKs
 * through MyApplication, sends the start button to MainActivity's home screen and makes back close
 * the app. The binding comes from Hilt injection instead of being inflated here, so onCreateView
 * only returns its root, and onViewCreated then wires that root's button.
 */
package com.ixviZa.ui

import utils.AnalyticsHelper

import databinding.StartAppBinding

import helpers.StartAppHelper

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.ixviZa.MyApplication
import com.ixviZa.activity.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartAppFragment : Hilt_StartAppFragment() {

    @Inject
    lateinit var binding: StartAppBinding

    @Inject
    lateinit var helper: StartAppHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.logEvent(this,"start_app_fragment_on_create")
        AnalyticsHelper.logScreenView(this,"start_app_fragment")
        // Starting rastrak sdk from splash view
        if(activity!=null){
            // Both initialisers take the MyApplication instance, so any other application type
            // skips them.
            if(activity!!.application!=null && activity!!.application is MyApplication){
                MyApplication.initialiseAdApty(activity!!.application as MyApplication)
                MyApplication.initialiseRastrak(activity!!.application as MyApplication)
                Log.d("IxviZaApplication","init Via Splash")
            }
        }
        binding.startAppButton.setOnClickListener {
            // The host must be MainActivity, or this cast fails.
            lifecycleScope.launch {
                (requireActivity() as MainActivity).openHomeFragment()
            }
        }
        activity?.apply {
            (this as? ComponentActivity)?.onBackPressedDispatcher?.let {
                // Tying the callback to viewLifecycleOwner removes it when this view is destroyed,
                // so back closes the app only while this screen shows.
                it.addCallback(viewLifecycleOwner) {
                    (requireActivity() as MainActivity).closeApp()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is provided by injection, so only its root is returned here
        return binding.root
    }
}
