package app.boxes

/** The text-extraction service's answer (BoundingBoxFetcher). */
class BoxDetectionSuccess(val response: ExtractTextResponse)

/**
 * Carries only a message for the caller.
 */
class BoxDetectionFailure(val message: String)

/** The service's JSON: data.boundary_boxes, one entry per sentence, with its words' boxes [x1, y1, x2, y2]. */
class ExtractTextResponse(val data: ExtractedBoxes)

class ExtractedBoxes(val boundary_boxes: List<SentenceBoxes>)

class SentenceBoxes(val sentence: String, val language: String?, val words: List<WordBox>)

/**
 * Four ints in the order x1, y1, x2, y2. Nothing here checks the list's size.
 */
class WordBox(val bbox: List<Int>)
