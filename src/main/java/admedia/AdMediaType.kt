package admedia

/** Whether a native ad's layout shows the ad's media (image or video) or only its texts and icon. */
enum class AdMediaType {
    /**
     * Declared order gives WITH_MEDIA ordinal 0 and WITHOUT_MEDIA ordinal 1.
     */
    WITH_MEDIA,
    WITHOUT_MEDIA
}
