/*
 * Bundles the screen's immutable state: user settings, the installed app list, the pair being
 * drafted and accessibility service status.
 */
package top.syreno.splitpair.ui

import top.syreno.splitpair.data.model.InstalledApp
import top.syreno.splitpair.data.model.PairDraft
import top.syreno.splitpair.data.model.UserSettings

data class UiState(
    val settings: UserSettings = UserSettings(),
    val apps: List<InstalledApp> = emptyList(),
    val isLoadingApps: Boolean = true,
    val draft: PairDraft = PairDraft(),
    val accessibilityServiceEnabled: Boolean = false
)
