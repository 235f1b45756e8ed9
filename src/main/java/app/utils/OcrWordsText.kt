package app.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.sdk.OcrWord

/**
 * The text of recognised words, each word (a line of the page) carrying itself as a span over its
 * text, so edits and taps can find the word again. A word's edited text (custom) stands in for
 * what was recognised. Words flagged as removed on the image are left out unless includeRemoved.
 * Without autoParagraph every word ends its own line. With it, a line that runs to the right edge
 * of the text block (within one line height) continues the paragraph on the next line with a
 * space; a shorter line ends the paragraph.
 */
fun wordsToText(words: List<*>?, autoParagraph: Boolean, includeRemoved: Boolean): CharSequence? {
    if (words == null) return null
    val lines = words.filterIsInstance<OcrWord>().filter { includeRemoved || !it.deprecated }
    val right = lines.maxOfOrNull { it.left + it.width } ?: 0
    val text = SpannableStringBuilder()
    lines.forEachIndexed { index, word ->
        val start = text.length
        text.append(word.custom ?: word.text)
        text.setSpan(word, start, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (index < lines.lastIndex) {
            val continues = autoParagraph && right - (word.left + word.width) <= word.height
            text.append(if (continues) " " else "\n")
        }
    }
    return text
}
