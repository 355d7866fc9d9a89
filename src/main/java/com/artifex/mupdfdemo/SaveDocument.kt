/*
 * Saves the open document on the IO dispatcher. Once the save returns, it switches to the main
 * thread to clear the saving flag and finish the activity.
 */
package com.artifex.mupdfdemo

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun MuPDFActivity.saveDocument(context: MuPDFActivity) =
    lifecycleScope.launch(context = Dispatchers.IO){
         core!!.save()
         // UI state changes only after save() completes.
         withContext(context = Dispatchers.Main){
            context.savingPdfDialog = false
            finish()
        }
    }
