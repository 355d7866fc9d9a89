/*
 * Shows a storage-permission prompt with grant and deny buttons, backed by a permission view model
 * shared with the host activity. Grant asks the view model to request storage access, and deny
 * closes the app's task. On every resume the view model checks the permission again, including
 * after returning from elsewhere.
 */
package com.ixviZa.clean.presentation.fragment.permission

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentReadWritePermissionBinding
import util.clickWithThrottle
import viewmodel.PermissionViewModel

@AndroidEntryPoint
class ReadWritePermissionFragment : Fragment() {

    /**
     * Lazy inflation keeps one binding for the fragment's lifetime, so onCreateView returns the
     * same root view each time.
     */
    private val binding by lazy { FragmentReadWritePermissionBinding.inflate(layoutInflater) }


    private val viewModel : PermissionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("cycleCheck", "ReadWritePermissionFragment: onViewCreated")
        binding.apply {
            grantButton.clickWithThrottle(duration =  400L) { viewModel.requestStoragePermission() }
            // finishAffinity finishes this activity and those below it in the task.
            denyButton.clickWithThrottle(duration =  400L) { requireActivity().finishAffinity() }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkPermission()
    }

    /** Goes back to the screen that asked for the permission. */
    fun close() {
        findNavController().navigateUp()
    }

}
