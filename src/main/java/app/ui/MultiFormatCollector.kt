package app.ui

import collectors.CollectorAction
import com.ixviZa.activity.document.presentation.multiFormat.MultiFormatActivity

class MultiFormatCollector (private val  activity: MultiFormatActivity)  {
    // Collects the activity's view-model state with the shared collector action.
    suspend fun collect(): Nothing = activity.viewModel.stateFlow.collect(CollectorAction(activity, 2))

}
