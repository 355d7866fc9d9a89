package app.settings

import app.util.ResourceProvider

/** Gives the app's package name. */
class PackageNameUseCase(
    val resourceProvider: ResourceProvider
)
