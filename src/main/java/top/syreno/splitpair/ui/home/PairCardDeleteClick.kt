/*
 * Delete item handler: sets the shared menu flag to false to close the menu, then calls onDelete.
 */
package top.syreno.splitpair.ui.home

import androidx.compose.runtime.MutableState

internal class PairCardDeleteClick(
    private val onDelete: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        onDelete()
    }
}
