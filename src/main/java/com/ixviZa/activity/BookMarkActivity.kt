package com.ixviZa.activity

import aa.PageRestore
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import com.ixviZa.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The bookmarked pages of the file named by the extra "path". Tapping one leaves it in
 * PageRestore.pendingPage for the reader, which shows it when it resumes, and closes this screen.
 */
class BookMarkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_mark)
        findViewById<View>(R.id.bookmark_back).setOnClickListener { finish() }
        // Without a path nothing can be listed, so the screen closes at once.
        val path = intent.getStringExtra("path") ?: return finish()
        val bookmarks = EntryPointAccessors.fromApplication(this, AppComponent::class.java).pdfBookmarkRepositoryProvider.get()
        // lifecycleScope cancels the load if the screen is destroyed first.
        lifecycleScope.launch {
            // Pages are stored from 0; the list shows them from 1.
            val pages = bookmarks.loadBookmarkPages(path)
            val list = findViewById<LinearLayout>(R.id.bookmark_list)
            for (page in pages) {
                val row = TextView(this@BookMarkActivity, null, 0, R.style.MuPdfSheetRow)
                row.text = getString(R.string.page) + " " + (page + 1)
                row.setOnClickListener {
                    // The reader reads this when it resumes, so it must be set before finish.
                    PageRestore.pendingPage = page
                    finish()
                }
                list.addView(row)
            }
            // Set only after the load, so the empty view never shows while pages are still
            // loading.
            findViewById<View>(R.id.bookmark_empty).visibility = if (pages.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
