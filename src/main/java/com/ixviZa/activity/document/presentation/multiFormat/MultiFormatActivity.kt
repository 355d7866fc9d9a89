package com.ixviZa.activity.document.presentation.multiFormat

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.ui.MultiFormatCollector
import app.ui.ViewFactory
import com.ixviZa.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.MultiFormatBinding
import kotlinx.coroutines.launch
import viewmodel.MultiFormatViewModel

/**
 * Opens a doc, docx, xls, xlsx, ppt, pptx, txt or image file given to the app (VIEW): its graph
 * starts at the initializing screen, which works out the type; storage access is asked first when
 * it is missing.
 */
@AndroidEntryPoint
class MultiFormatActivity : Hilt_MultiFormatActivity() {

    val binding: MultiFormatBinding by lazy { ViewFactory(this, 0).invoke() as MultiFormatBinding }

    val viewModel: MultiFormatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val navController = (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        // The view model takes the file's Uri from the VIEW intent; null if the intent has no
        // data.
        viewModel.uri = intent.data
        viewModel.navController = navController
        // Only on a fresh start: after recreation the restored back stack already holds the
        // permission screen if it was shown.
        if (savedInstanceState == null && !viewModel.isReady()) {
            navController.navigate(R.id.readWritePermissionFragment)
        }
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return, so the collector runs
            // only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) { MultiFormatCollector(this@MultiFormatActivity).collect() }
        }
    }
}
