package gd

import java.text.SimpleDateFormat
import java.util.Locale

object AppConstants {

    const val VALUE = 0

    /** File names from the current time, e.g. "24-05-01-13-45-09". */
    val fileNameFormat = SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault())

    /** Keys of the keyboard tool bar of the rule editors; the first opens the help. */
    val keyboardToolChars = listOf(
        "❓", "*", "+", "?", ".", "^", "$", "|", "\\", "(", ")", "[", "]", "{", "}", "-", ","
    )
}
