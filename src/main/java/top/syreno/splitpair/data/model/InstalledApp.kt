package top.syreno.splitpair.data.model

/** A launchable app on the device. */
data class InstalledApp(val packageName: String, val label: String)
