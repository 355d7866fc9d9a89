package app.chat.events

/** The chat API calls whose start, failure and success are logged. */
enum class EventKind { REGISTER_CHAT_USER, INITIALIZE_CHAT_SESSION, UPLOAD_PDF, CHAT_QUERY, ALL_CHAT_HISTORY, SPECIFIC_CHAT_HISTORY, DELETE_CHAT, BOUNDING_BOX }

class ChatQueryStarted(val kind: EventKind)

/**
 * reason is the HTTP status code or the exception's text.
 */
class ChatQueryFailed(val kind: EventKind, val reason: String)

class ChatQuerySucceeded(val kind: EventKind)
