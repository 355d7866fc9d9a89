package tasks

import app.navigation2.AppSettings
import kotlinx.coroutines.launch

/** Runs work off the main thread, in the app's scope. */
object BackgroundTasks {
    fun run(task: Runnable) {
        // Runs in AppSettings.appScope, so its thread and cancellation follow that scope.
        AppSettings.appScope.launch { task.run() }
    }
}
