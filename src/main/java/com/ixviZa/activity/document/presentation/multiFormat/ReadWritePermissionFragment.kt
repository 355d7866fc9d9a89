/*
 * Shows a storage-permission screen with grant and deny buttons, using the activity-shared
 * MultiFormatViewModel to tell whether access is already in place. On versions below R, grant asks
 * for read and write storage permissions unless the view model is already ready, in which case it
 * only pops this screen. On R and later it opens the all-files-access settings page. Deny starts
 * MainActivity and finishes the current activity. Each onResume checks readiness again and, inside
 * a MultiFormatActivity, pops this screen and recreates the activity.
 */
package com.ixviZa.activity.document.presentation.multiFormat

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import app.navigation2.AppUtils
import com.ixviZa.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReadWritePermissionBinding
import viewmodel.MultiFormatViewModel

@AndroidEntryPoint
class ReadWritePermissionFragment : Hilt_ReadWritePermissionFragment() {

    /**
     * Built lazily from the fragment's own layoutInflater on first access, so onCreateView ignores
     * the inflater and container it is given.
     */
    private val binding: ReadWritePermissionBinding by lazy {
        ReadWritePermissionBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped, so readiness and navController here are the ones the other screens of the
     * activity also see.
     */
    private val viewModel: MultiFormatViewModel by activityViewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("cycleCheck", "ReadWritePermissionFragment: onViewCreated")

        AppUtils.setOnSingleClickListener(binding.grantButton, 400L) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !viewModel.isReady()) {
                val permissions = arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // The request goes through the activity with request code 100, so the result is
                // delivered to the activity rather than to this fragment.
                ActivityCompat.requestPermissions(requireActivity(), permissions, 100)
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Below R and already ready, there is nothing left to request, so the screen is
                // simply removed.
                if (viewModel.isReady()) {
                    viewModel.navController?.popBackStack()
                }
            }
            else {
                // From R on, the two legacy permissions are not requested; the settings page gets
                // a package: uri for this app so it opens on this app's entry.
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        .setData(Uri.parse("${Uri.fromParts("package", requireContext().packageName.toString(), null)}"))
                    startActivity(intent)

                } catch (ex: Exception) {
                    // If the package-specific page cannot be started, the same action is retried
                    // without data.
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivity(intent)
                }
            }
        }

        AppUtils.setOnSingleClickListener(binding.denyButton, 400L) {
            val mainActivity = Intent(requireContext(), MainActivity::class.java)
            startActivity(mainActivity)
            // Finishing the current activity keeps back navigation from returning to this screen.
            requireActivity().finish()
        }
    }
    override fun onResume() {
        super.onResume()

        // onResume also runs when the permission dialog or the settings page closes, so a grant
        // made there is picked up here.
        if(viewModel.isReady()){
            val activity = activity
            if(activity != null  && activity is MultiFormatActivity){
                viewModel.navController?.popBackStack()
                activity.recreate()
            }
        }
    }
}
