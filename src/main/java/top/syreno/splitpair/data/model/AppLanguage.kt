package top.syreno.splitpair.data.model

/** In-app language; a null [tag] follows the system locales. */
enum class AppLanguage(val tag: String?) {
    SYSTEM(null),
    ENGLISH("en"),
    HEBREW("he")
}
