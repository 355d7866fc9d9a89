package app.document.speak

/** Given the cleaned texts of a page's recognized blocks, in block order. */
fun interface TextListCallback {
    /**
     * One string per block, so an index is the block's position.
     */
    fun invoke(texts: List<String>)
}
