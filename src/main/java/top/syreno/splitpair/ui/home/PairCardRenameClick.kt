/*
 * Rename item handler: sets the shared menu flag to false, closing the menu, then calls onRename.
 */
package top.syreno.splitpair.ui.home

import androidx.compose.runtime.MutableState

internal class PairCardRenameClick(
    private val onRename: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        onRename()
    }
}
