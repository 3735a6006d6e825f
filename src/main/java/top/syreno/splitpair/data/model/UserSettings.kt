package top.syreno.splitpair.data.model

/**
 * User settings together with the saved app pairs.
 */
data class UserSettings(
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val language: AppLanguage = AppLanguage.SYSTEM,
    /** Whether dynamic colors should be used. */
    val dynamicColor: Boolean = true,
    /** Whether the accessibility helper may be used when launching a pair. */
    val useAccessibilityHelper: Boolean = false,
    /** Launch delay in milliseconds passed to the launcher. */
    val launchDelayMs: Int = 450,
    val pairs: List<AppPair> = emptyList()
)
