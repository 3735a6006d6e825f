package top.syreno.splitpair.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import top.syreno.splitpair.R
import top.syreno.splitpair.data.model.AppPair

/** A saved pair: its title and apps, an open button and a menu (shortcut, rename, delete). */
@Composable
fun PairCard(
    pair: AppPair,
    onLaunch: () -> Unit,
    onCreateShortcut: () -> Unit,
    onRename: (String) -> Unit,
    onDelete: () -> Unit,
) {
    val menuExpanded = remember { mutableStateOf(false) }
    val renaming = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }

    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(pair.title, style = MaterialTheme.typography.titleMedium)
                Text(pair.firstLabel, style = MaterialTheme.typography.bodyMedium)
                Text(pair.secondLabel, style = MaterialTheme.typography.bodyMedium)
            }
            Button(onClick = onLaunch) { Text(stringResource(R.string.launch)) }
            Box {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Default.MoreVert, stringResource(R.string.more_options))
                }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    with(
                        PairCardMenuContent(
                            onCreateShortcut = onCreateShortcut,
                            onRename = { renaming.value = true },
                            onDelete = { deleting.value = true },
                            menuExpanded = menuExpanded,
                        )
                    ) { Content() }
                }
            }
        }
    }

    if (renaming.value) {
        val text = remember { mutableStateOf(pair.title) }
        AlertDialog(
            onDismissRequest = { renaming.value = false },
            title = { Text(stringResource(R.string.rename_pair)) },
            text = {
                OutlinedTextField(
                    value = text.value,
                    onValueChange = remember { RenameDialogTextChange(text) },
                    label = { Text(stringResource(R.string.pair_name)) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = RenameDialogConfirmClick({
                        onRename(it)
                        renaming.value = false
                    }, text),
                ) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                TextButton(onClick = { renaming.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }

    if (deleting.value) {
        AlertDialog(
            onDismissRequest = { deleting.value = false },
            title = { Text(stringResource(R.string.delete_pair_title)) },
            text = { Text(stringResource(R.string.delete_pair_message)) },
            confirmButton = {
                TextButton(onClick = {
                    deleting.value = false
                    onDelete()
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = {
                TextButton(onClick = { deleting.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}
