/*
 * Inserts a TranslatedText in a write transaction through a SwitchingLambda block and returns the
 * Long that block produces.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.performSuspending
import app.data.entity.TranslatedText
import app.navigation.SwitchingLambda

class TextDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(12)

    suspend fun insert(translation: TranslatedText): Long = performSuspending(__db, false, true, SwitchingLambda(24, this, translation)) as Long
}
