package top.syreno.splitpair.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import top.syreno.splitpair.R
import top.syreno.splitpair.data.model.PickerSlot
import top.syreno.splitpair.ui.MainViewModel
import top.syreno.splitpair.ui.UiState

/** Step 1 or 2 of creating a pair: a searchable list of launchable apps. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickerScreen(
    slot: String?,
    uiState: UiState,
    viewModel: MainViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
) {
    val pickerSlot = slot?.let(PickerSlot::valueOf) ?: PickerSlot.FIRST
    var query by rememberSaveable { mutableStateOf("") }
    val apps = uiState.apps.filter { it.label.contains(query.trim(), ignoreCase = true) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(
                            if (pickerSlot == PickerSlot.FIRST) R.string.pick_first_app else R.string.pick_second_app,
                        ),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            Text(
                stringResource(R.string.step_of, pickerSlot.ordinal + 1, PickerSlot.entries.size),
                style = MaterialTheme.typography.labelLarge,
            )
            val first = uiState.draft.first
            if (pickerSlot == PickerSlot.SECOND && first != null) {
                Text(stringResource(R.string.first_choice, first.label), style = MaterialTheme.typography.bodyMedium)
            }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                label = { Text(stringResource(R.string.search_apps)) },
                leadingIcon = { Icon(Icons.Default.Search, null) },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        IconButton(onClick = { query = "" }) {
                            Icon(Icons.Default.Clear, stringResource(R.string.clear_search))
                        }
                    }
                },
                singleLine = true,
            )
            when {
                uiState.isLoadingApps -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator()
                        Text(stringResource(R.string.loading_apps))
                    }
                }
                apps.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.no_apps_found))
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    items(apps, key = { it.packageName }) { app ->
                        ListItem(
                            headlineContent = { Text(app.label) },
                            supportingContent = { Text(app.packageName) },
                            modifier = Modifier.clickable {
                                if (pickerSlot == PickerSlot.FIRST) {
                                    viewModel.selectFirst(app)
                                    navController.navigate("picker/${PickerSlot.SECOND}")
                                } else if (viewModel.selectSecondAndSave(app)) {
                                    navController.popBackStack("home", false)
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
