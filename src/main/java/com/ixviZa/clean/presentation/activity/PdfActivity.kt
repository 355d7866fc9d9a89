package com.ixviZa.clean.presentation.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.background.NavigationViewModel
import app.background.TokenHolderUseCase
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The PDF reader: opened with VIEW and a PDF's Uri (extra "fromApp" when the app's own lists open
 * it), it hosts R.xml.pdf_graph, where InitializePdfFragment opens the document and PdfFragment
 * shows it.
 */
@AndroidEntryPoint
class PdfActivity : Hilt_PdfActivity() {

    /**
     * Each view model is built on first .value and scoped to this activity.
     */
    val tokenHolderUseCase = lazy { ViewModelProvider(this)[TokenHolderUseCase::class.java] }
    val navigationViewModel = lazy { ViewModelProvider(this)[NavigationViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        val host = supportFragmentManager.findFragmentById(R.id.pdfNavHost) as NavHostFragment
        // Set on every onCreate, so after recreation the view model holds the new host's
        // controller.
        navigationViewModel.value.navController = host.navController
    }

    /** Whether the app's own file lists opened the document (else another app did). */
    val isFromApp: Boolean get() = intent.getBooleanExtra("fromApp", false)

    /** Leaves the reader for the app's file lists, which are started when another app opened the file. */
    fun leave() {
        // "outside" is the string "true", not a boolean, so it must be read as a String. When
        // another app opened the file, the file lists are started before finishing.
        if (!isFromApp) startActivity(Intent(this, MainActivity::class.java).putExtra("outside", "true"))
        finish()
    }
}
