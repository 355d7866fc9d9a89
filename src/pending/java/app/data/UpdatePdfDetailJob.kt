package app.data

import app.db.dao.TextContentDao
import app.data.entity.PdfDetail
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda

/**
 * Writes pdfDetail through TextContentDao. The repository target must be a TextContentDao, or the
 * cast throws.
 */
class UpdatePdfDetailJob(
    val repository: FolderPickerBinder,
    val pdfDetail: PdfDetail
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.target as TextContentDao
        // Selector 21 picks the branch in SwitchingLambda. The dao and the entity are passed for
        // it to use.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, SwitchingLambda(21, dao, pdfDetail), continuation, false, true)
        }
    }
}
