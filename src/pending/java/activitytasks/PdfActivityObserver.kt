/*
 * Calls F_2.k on the scope first, then collects the activity's token state through an H_2 built
 * with that same scope.
 */
package activitytasks

import Rf.C_2
import Rf.F_2

import Uf.H_2

import com.ixviZa.clean.presentation.activity.PdfActivity

class PdfActivityObserver(private val activity: PdfActivity) {
    suspend fun observe(scope: C_2) {
        F_2.k(scope)
        activity.tokenHolderUseCase.value.tokenState.collect(H_2(6, activity, scope))
    }
}
