package app.tts

/** The voices of one language (its code, e.g. "en") and which of them reads that language. */
class LocaleVoices(val code: String, val resources: MutableList<ResourceInfo>) {
    /**
     * Index into resources; 0 picks the first voice.
     */
    var selectedVoice: Int = 0
}
