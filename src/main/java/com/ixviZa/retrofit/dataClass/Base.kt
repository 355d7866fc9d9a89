package com.ixviZa.retrofit.dataClass

/** One dictionary entry of a word: its meanings, one per part of speech. */
data class Base(val word: String, val meanings: List<Meaning>)

/**
 * Property names must match the API's JSON keys.
 */
data class Meaning(val partOfSpeech: String, val definitions: List<Definition>)

data class Definition(val definition: String, val synonyms: List<String>)
