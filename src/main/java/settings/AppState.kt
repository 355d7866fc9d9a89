package settings

/** The document screen's app-wide state: how pages are read and spoken, and what the screen is doing. */
object AppState {
    /** Where the spoken text comes from: 0 the page, 1 a text given as is (highlighted or shared), 2 recognition. */
    var textSource = 0

    /** How a page's text is taken: 1 the view's page text, 2 the PDF's text, 3 recognition, 4 the PDF's text or else recognition. */
    var extractionMode = 1

    /** Minutes a user who is not premium may listen for free. */
    var freeMinutes = 5

    /** 1 page, 2 highlighted text, 3 through the custom dialog, 4 the next queued item. */
    var speakMode = 1

    /** 1 the page, 2 a selection, 3 with the highlighted texts. */
    var readMode = 1

    /**
     * Whether the document screen has a document open.
     */
    var isDocumentOpen = false

    /** 1 AdMob, 2 MAX. */
    var bannerProvider = 1

    /**
     * Set true when playback starts (PlaybackTask) and cleared by SimpleAction kind 3.
     */
    var isSpeaking = false

    /** A page (from 0) another screen asked the reader to show when it resumes; -1 for none. */
    var pendingPageIndex = -1
}
