/*
 * Holds one voice sample row; the shorter constructor starts it not playing.
 */
package app.ui.adapters

import app.tts.ResourceInfo

data class SampleVoiceData(val voiceInfo: ResourceInfo, var playing: Boolean, val resourceID: Int) {
    constructor(voiceInfo: ResourceInfo, resourceID: Int) : this(voiceInfo, false, resourceID)
}
