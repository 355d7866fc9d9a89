package events

import androidx.lifecycle.MutableLiveData

/** The state of reading aloud (the codes DocumentActivity.setSpeakState gives), for the screens that show it. */
object SpeakEvents {
    /**
     * Holds no value until the first state is set; observers get only the latest.
     */
    val state = MutableLiveData<Int>()
}
