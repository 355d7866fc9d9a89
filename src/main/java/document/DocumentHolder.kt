package document

/**
 * An open document whose screen follows its lifecycle through the app/background coroutines:
 * refresh when it starts or resumes, release when it pauses or stops, close when it goes.
 */
interface DocumentHolder {
    fun refresh()
    /**
     * Called on both pause and stop, so it runs twice in a row.
     */
    fun release()
    fun close()
}
