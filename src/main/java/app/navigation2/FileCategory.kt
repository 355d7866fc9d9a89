package app.navigation2

/** The kinds of file the file lists show, each with its own icon. */
enum class FileCategory {
    /**
     * Declaration order fixes each constant's ordinal, so adding or reordering constants changes
     * their ordinals.
     */
    PDF,
    TEXT,
    IMAGE
}
