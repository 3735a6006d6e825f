/*
 * Text change handler for the rename dialog: writes each new input string into the shared text
 * state.
 */
package top.syreno.splitpair.ui.home

import androidx.compose.runtime.MutableState

internal class RenameDialogTextChange(private val text: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
