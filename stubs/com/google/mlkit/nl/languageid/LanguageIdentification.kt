// stand-in: ML Kit's language identification (com.google.mlkit:language-id) is not served by the registry.
package com.google.mlkit.nl.languageid

object LanguageIdentification {
    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        override fun close() {}
    }
}
