package app.textops

import app.data.BoundingBoxStore

/** Stores and reads the word boxes of the extracted sentences. */
class ManageTaskWithTextUseCase(
    val boundingBoxRepository: BoundingBoxStore
)
