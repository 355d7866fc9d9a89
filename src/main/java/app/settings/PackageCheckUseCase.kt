package app.settings

/** Checks the audio request against the app's package. */
class PackageCheckUseCase(
    val packageNameUseCase: PackageNameUseCase
)
