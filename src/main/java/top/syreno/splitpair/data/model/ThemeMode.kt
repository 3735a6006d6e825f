package top.syreno.splitpair.data.model

enum class ThemeMode { SYSTEM, LIGHT, DARK }
