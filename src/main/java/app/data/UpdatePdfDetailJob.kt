/*
 * Runs SwitchingLambda, built from the constant 21, the PDF-detail dao and the PdfDetail, in a
 * writable Room transaction, and returns its result untyped.
 */
package app.data

import androidx.room.util.performSuspending
import app.data.entity.PdfDetail
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda

class UpdatePdfDetailJob(
    val repository: PdfDetailRepository,
    val pdfDetail: PdfDetail
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.pdfDetailDao
        return performSuspending(dao.__db, false, true, SwitchingLambda(21, dao, pdfDetail))
    }
}
