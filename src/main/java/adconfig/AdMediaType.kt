package adconfig

/** Whether a native ad is laid out with its media view (the tall layout) or without it. */
enum class AdMediaType { WITH_MEDIA, WITHOUT_MEDIA }
