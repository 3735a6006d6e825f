package top.syreno.splitpair.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import top.syreno.splitpair.R
import top.syreno.splitpair.data.model.PickerSlot
import top.syreno.splitpair.ui.MainViewModel
import top.syreno.splitpair.ui.UiState
import top.syreno.splitpair.ui.home.PairCard

/** The saved pairs, or an empty state that invites the first one. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    uiState: UiState,
    viewModel: MainViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
) {
    val startNewPair = {
        viewModel.startNewPair()
        navController.navigate("picker/${PickerSlot.FIRST}")
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.home_title)) },
                actions = {
                    IconButton(onClick = { navController.navigate("settings") }) {
                        Icon(Icons.Default.Settings, stringResource(R.string.settings))
                    }
                },
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(onClick = startNewPair) {
                Icon(Icons.Default.Add, null)
                Text(stringResource(R.string.add_pair), Modifier.padding(start = 12.dp))
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        if (uiState.settings.pairs.isEmpty()) {
            Column(
                Modifier.fillMaxSize().padding(padding).padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.empty_title), style = MaterialTheme.typography.headlineSmall)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.empty_subtitle), textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                Button(onClick = startNewPair) { Text(stringResource(R.string.empty_cta)) }
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 88.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(uiState.settings.pairs, key = { it.id }) { pair ->
                    PairCard(
                        pair = pair,
                        onLaunch = { viewModel.launchPair(pair) },
                        onCreateShortcut = { viewModel.createShortcut(pair) },
                        onRename = { viewModel.renamePair(pair, it) },
                        onDelete = { viewModel.deletePair(pair) },
                    )
                }
            }
        }
    }
}
