package top.syreno.splitpair.util

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import top.syreno.splitpair.data.model.AppLanguage

/**
 * Applies the user's in-app language choice. A language without a tag
 * resets to the system locales.
 */
object LocaleHelper {

    fun apply(language: AppLanguage) {
        val targetLocales = language.tag
            ?.let { LocaleListCompat.forLanguageTags(it) }
            ?: LocaleListCompat.getEmptyLocaleList()
        // Setting locales can recreate activities, so the call is skipped when the list would not
        // change.
        if (AppCompatDelegate.getApplicationLocales() != targetLocales) {
            AppCompatDelegate.setApplicationLocales(targetLocales)
        }
    }
}
