/*
 * Runs the PDF-loading task on the IO dispatcher, using `first` cast to a ContextFactory, and
 * returns the entries as a mutable list.
 */
package app.files

import app.settings.CheckFileTypeUseCase
import comparators.EntryComparator
import factory.ContextFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.FileEntry
import pdf.LoadAllPdfTask

suspend fun CheckFileTypeUseCase.loadAllPdfCoroutine(): MutableList<FileEntry> {
    return withContext(Dispatchers.IO) {
        (first as ContextFactory).LoadAllPdfTask()
    }.toMutableList().apply {
        // Sorting only runs when there are at least two entries.
        if (size > 1) sortWith(EntryComparator(7))
    }.toMutableList()
}
