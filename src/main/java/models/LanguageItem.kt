package models

/** One of the app's languages: its locale code, its name and its flag. */
data class LanguageItem(val code: String, val name: String, val flagRes: Int)
