package app.db.queries

import com.inmobi.media.I2_2
import com.inmobi.media.q_2
import prefs.PreferenceEditor

// Cases 0 and 1 of QueryAction (src/main/java/app/db/queries/QueryAction.kt): a preferences write
// and an InMobi call that R8 merged into that class. They return to it with their libraries.

            // Stores _id under the fixed id key and returns null instead of Unit, unlike the
            // delete cases.
            0 ->{
                // The cast to PreferenceEditor comes before the write. Any other p1 throws and
                // stores nothing.
                val value = _id
                val key = PreferenceKeys.ID_KEY
                (p1 as PreferenceEditor).set(key, value)
                return null
            }
            1 -> {
               // Hands the id and the I2_2 argument to q_2.a and returns whatever that call
               // returns.
               return q_2.a(_id, p1 as I2_2)
            }
