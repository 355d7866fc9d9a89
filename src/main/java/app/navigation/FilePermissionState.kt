package app.navigation

/** The file picker's permission state for the picked file. */
class FilePermissionState
