package callbacks

/** What the all files list's adapter asks of its screen. */
interface AllFilesCallbacks {
    /**
     * The adapter only reports. The screen decides what each of these calls shows.
     */
    fun updateEmptyState()
    fun showToast(message: String)
    fun dismissMessageDialog()
    fun checkStoragePermission()
}
