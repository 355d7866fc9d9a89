package common

/** The state of the reader's note mode, as AppSettings.subscriptionState holds it. */
enum class NoteState {
    /**
     * The sole value, so every NoteState held is NEW.
     */
    NEW
}
