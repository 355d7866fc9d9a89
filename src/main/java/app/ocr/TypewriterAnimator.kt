package app.ocr

import app.binding.DialogProcessingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Types each line at one character per 33 ms, then erases it after a 1 s pause; the last line
 * stays on screen.
 */
suspend fun CoroutineScope.typeOutLines(binding: DialogProcessingBinding, lines: List<String>) {
    ensureActive()
    var currentText = ""
    binding.statusText.text = ""

    for (i in lines.indices) {
        // Checked once per line; the delay calls inside also throw on cancellation.
        ensureActive() // Cancel-aware

        val line = lines[i]

        // Type the line forward
        for (ch in line) {
            currentText += ch
            delay(33)
            binding.statusText.text = currentText
        }

        // If not the last line, backspace after a pause
        if (i < lines.lastIndex) {
            delay(1000) // Pause before backspacing
            // Erasing stops once only whitespace is left, so trailing spaces may remain before the
            // next line is appended.
            while (currentText.isNotBlank()) {
                currentText = currentText.dropLast(1)
                delay(33)
                binding.statusText.text = currentText
            }

            // Short pause before typing the next line
            delay(200)
        }
    }
}
