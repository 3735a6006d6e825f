package top.syreno.splitpair.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import top.syreno.splitpair.R
import top.syreno.splitpair.data.model.AppLanguage
import top.syreno.splitpair.data.model.ThemeMode
import top.syreno.splitpair.ui.MainViewModel
import top.syreno.splitpair.ui.UiState
import top.syreno.splitpair.ui.settings.AccessibilitySettingsContent
import top.syreno.splitpair.ui.settings.OpenUrlHandler
import top.syreno.splitpair.ui.settings.SwitchRow

/** Appearance, language, launch behaviour and about. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    uiState: UiState,
    viewModel: MainViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
) {
    val context = LocalContext.current
    val settings = uiState.settings
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            SectionTitle(R.string.appearance)
            Text(stringResource(R.string.theme), style = MaterialTheme.typography.bodyLarge)
            RadioGroup(
                listOf(ThemeMode.SYSTEM to R.string.theme_system, ThemeMode.LIGHT to R.string.theme_light, ThemeMode.DARK to R.string.theme_dark),
                settings.themeMode,
                viewModel::setThemeMode,
            )
            SwitchRow(
                title = stringResource(R.string.dynamic_color),
                subtitle = stringResource(R.string.dynamic_color_summary),
                checked = settings.dynamicColor,
                onChange = viewModel::setDynamicColor,
            )

            SectionTitle(R.string.language)
            RadioGroup(
                listOf(AppLanguage.SYSTEM to R.string.language_system, AppLanguage.ENGLISH to R.string.language_english, AppLanguage.HEBREW to R.string.language_hebrew),
                settings.language,
                viewModel::setLanguage,
            )

            SectionTitle(R.string.launch_behavior)
            AccessibilitySettingsContent(uiState, viewModel::setUseAccessibilityHelper, viewModel::setLaunchDelay, context)

            SectionTitle(R.string.about)
            val versionName = remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() }
            Text(stringResource(R.string.version, versionName), style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.credits_title), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.credits_he), style = MaterialTheme.typography.bodyMedium)
            val link = stringResource(R.string.credits_link)
            OutlinedButton(onClick = { OpenUrlHandler(context)(link) }) { Text(stringResource(R.string.open_link)) }
        }
    }
}

@Composable
private fun SectionTitle(title: Int) {
    HorizontalDivider(Modifier.padding(vertical = 12.dp))
    Text(stringResource(title), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
}

/** One row per option (value to its label), the [selected] one marked. */
@Composable
private fun <T> RadioGroup(options: List<Pair<T, Int>>, selected: T, onSelect: (T) -> Unit) {
    options.forEach { (value, label) ->
        Row(
            Modifier.fillMaxWidth().selectable(value == selected, role = Role.RadioButton, onClick = { onSelect(value) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = value == selected, onClick = null)
            Text(stringResource(label))
        }
    }
}
