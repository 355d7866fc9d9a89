package app.image

/** Told where a document's thumbnail belongs (app.ocr.saveThumbnail), or that it could not be told. */
interface ImageCallback {
    /**
     * Receives the file; the other method takes no argument.
     */
    fun ExtractPageRequest(file: java.io.File)
    fun FragmentComponentBuilderEntryPoint()
}
