package app.tts

/** One text-to-speech voice: its service name, gender, display name, picture and country. */
data class ResourceInfo(
    val shortName: String,
    val gender: String,
    val displayName: String,
    val imageUrl: String,
    val countryCode: String,
    val country: String
)
