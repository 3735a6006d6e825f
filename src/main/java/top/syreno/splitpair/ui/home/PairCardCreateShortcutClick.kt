/*
 * Clears the shared menu expanded flag, closing the pair card menu, then runs the create shortcut
 * callback.
 */
package top.syreno.splitpair.ui.home

import androidx.compose.runtime.MutableState

internal class PairCardCreateShortcutClick(
    private val onCreateShortcut: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        onCreateShortcut()
    }
}
