/*
 * Rename dialog confirm handler: reads the text state when clicked, not when built, and passes it
 * to onConfirm.
 */
package top.syreno.splitpair.ui.home

import androidx.compose.runtime.MutableState

internal class RenameDialogConfirmClick(
    private val onConfirm: (String) -> Unit,
    private val text: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onConfirm(text.value)
    }
}
