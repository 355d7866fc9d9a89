package models

import com.ixviZa.retrofit.tts.TTsResponse

/**
 * One piece of a page's text in the reading queue, with the speech service's answer for it once
 * that has come (null until then).
 */
class SpeakingItem {
    var text: String? = null
    var subtitles: String? = null
    /**
     * Null until the service answers, so anyone reading it must check first.
     */
    var response: TTsResponse? = null
    var index: Int = 0
}
