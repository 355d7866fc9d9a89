package app.tts

/**
 * One voice of the speech service (VoiceCatalog): its name (e.g. "en-US-JennyNeural"), gender, and
 * the speaker, picture and country the voice list shows; the voice-list API may update the last four.
 */
data class ResourceInfo(
    val name: String,
    val gender: String,
    var speakerName: String,
    var thumbnailUrl: String,
    var countryCode: String,
    var countryName: String
)
