/*
 * Builds the dropdown entries of a pair card: create shortcut, rename and delete. Each entry gets
 * its own small handler object holding its callback and the menuExpanded state it shares with the
 * card.
 */
package top.syreno.splitpair.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import top.syreno.splitpair.R

// Each item closes the menu before running its action.
internal class PairCardMenuContent(
    private val onCreateShortcut: () -> Unit,
    private val onRename: () -> Unit,
    private val onDelete: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) {
    /**
     * A ColumnScope extension, so it can only be called inside a column-scoped body such as a
     * DropdownMenu's content. Items appear top to bottom in call order.
     */
    @Composable
    fun ColumnScope.Content() {
        // remember keyed on the callback reuses one handler across recompositions and builds a new
        // one only when that callback changes.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.create_shortcut)) },
            onClick = remember(onCreateShortcut) { PairCardCreateShortcutClick(onCreateShortcut, menuExpanded) },
            leadingIcon = { Icon(Icons.Default.Home, null) },
        )
        DropdownMenuItem(
            text = { Text(stringResource(R.string.rename)) },
            onClick = remember(onRename) { PairCardRenameClick(onRename, menuExpanded) },
            leadingIcon = { Icon(Icons.Default.Edit, null) },
        )
        DropdownMenuItem(
            text = { Text(stringResource(R.string.delete)) },
            onClick = remember(onDelete) { PairCardDeleteClick(onDelete, menuExpanded) },
            leadingIcon = { Icon(Icons.Default.Delete, null) },
        )
    }
}
