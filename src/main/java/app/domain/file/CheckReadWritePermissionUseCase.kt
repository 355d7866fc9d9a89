package app.domain.file

/** Whether the app may read and write the device's files. */
class CheckReadWritePermissionUseCase
