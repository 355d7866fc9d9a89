package app.db.queries

/** Chooses the voice a sentence is read with. */
class VoiceSelector
