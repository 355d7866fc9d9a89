// stand-in: ML Kit's language identification (com.google.mlkit:language-id) is not served by the registry.
// Minimal: only what the app's wiring calls so far; the SDK stand-ins bring its identifyLanguage.
package com.google.mlkit.nl.languageid

import java.io.Closeable

interface LanguageIdentifier : Closeable
