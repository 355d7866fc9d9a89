package utils

import android.content.Context
import app.navigation2.AppSettings

/** Documents to open before leaving one asks for a Play review. */
private const val READS_BEFORE_RATING = 2

/** Whether leaving a document may ask for a review: once enough documents have been opened. */
fun canShowRating(context: Context): Boolean = AppSettings.openedFileCount >= READS_BEFORE_RATING
