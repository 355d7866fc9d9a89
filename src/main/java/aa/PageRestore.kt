package aa

/**
 * A page that the reader shows when it resumes, set by the screen that picked it (the bookmark
 * list); -1 when no page is waiting.
 */
object PageRestore {
    /**
     * -1 is the empty marker and must stay distinct from any page value set here.
     */
    var pendingPage = -1
}
