package app.data

import app.db.dao.SentenceDao

/**
 * The SentenceDao is exposed as textContentDao, and the content jobs read it there.
 */
class TextContentRepository(val textContentDao: SentenceDao)
