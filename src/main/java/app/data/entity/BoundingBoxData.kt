package app.data.entity

/** A row of `BoundingBox`: one highlighted rectangle of a sentence, at the page scale it was read at. */
data class BoundingBoxData(
    val boundingBoxId: Long,
    val scale: Float,
    val textId: Long,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
