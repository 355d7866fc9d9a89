package app.text

import app.text.CleanTextUseCase.Companion.cleanPage
import app.text.CleanTextUseCase.Companion.sentences
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules a page's text is read by: its sentences, and the reader's text settings. */
class CleanTextTest {

    @Test
    fun sentencesEndAtStopsButNotAtAbbreviationsOrInitials() {
        // "Dr.", "J." and "e.g." do not end a sentence. "。" and "？" end one with no space after
        // them.
        assertEquals(listOf("Dr. Smith met J. Doe, e.g. at noon.", "So did I.", "Then they left!", "他来了。", "你好？"),
            sentences("Dr. Smith met J. Doe, e.g. at noon. So did I. Then they left! 他来了。你好？"))
        // The blank lines and the "* * *" line are dropped, single line breaks are joined, and
        // "hyphen-" plus "ated" becomes "hyphenated".
        assertEquals(listOf("A title", "Two lines joined, hyphenated words too."),
            sentences("A title\n\n* * *\n\nTwo lines\njoined, hyphen-\nated words too."))
    }

    @Test
    fun eachTextSettingDoesItsPart() {
        val page = "Annual Report\nSee https://a.example/x now, etc. Then Dr. Who • left.\nPage 3 of 9"
        // With every setting off, the page is returned unchanged.
        assertEquals(page, cleanPage(page, false, false, false, false))
        // The first and last lines are dropped as header and footer, the link is removed, and
        // "etc." and "•" are left as they are.
        assertEquals(listOf("See now, etc.", "Then Dr. Who • left."), sentences(cleanPage(page, false, true, false, true)))
        // Here "etc." and "Dr." are spelled out, "•" is removed, and the lines are joined, while
        // the header, footer and link stay.
        assertEquals(listOf("Annual Report See https://a.example/x now, et cetera.", "Then Doctor Who left.", "Page 3 of 9"),
            sentences(cleanPage(page, true, false, true, false)))
        // A first or last line that ends a sentence is text, not a header or footer.
        assertEquals("Short.\nBody.", cleanPage("Short.\nBody.", false, true, false, false))
    }
}
