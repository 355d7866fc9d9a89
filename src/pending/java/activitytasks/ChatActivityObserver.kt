package activitytasks

import collectors.ActivityStateCollector

import com.ixviZa.clean.presentation.activity.ChatActivity

/**
 * Wires the chat activity to token state changes through ActivityStateCollector.
 */
class ChatActivityObserver(private val activity: ChatActivity) {
    // Collects the token state for the activity; the state flow never completes.
    suspend fun observe() {
        activity.tokenHolderUseCase.value.tokenState.collect(ActivityStateCollector(activity, 3))
    }
}
