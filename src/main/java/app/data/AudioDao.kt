/*
 * Looks up, checks, stores and deletes translations of a text row by text id and language code,
 * with every call suspending; insert goes straight to TextDao.
 */
package app.data

import app.data.entity.TranslatedText
import app.db.dao.TextDao

/** The translations of text rows (table TranslatedText). */
class AudioDao(val textDao: TextDao) {
    suspend fun findTranslated(textId: Long, languageCode: String) = TextContentCheckJob(this, textId, languageCode) as TranslatedText?
    suspend fun exists(textId: Long, languageCode: String) = TextContentLookupJob(this, textId, languageCode) as Boolean
    suspend fun insert(translation: TranslatedText) = textDao.insert(translation)
    suspend fun deleteByTextId(textId: Long) = TextContentFetchJob(this, textId)
}
