/*
 * Registers three Compose destinations on a NavGraphBuilder, each showing a screen built from one
 * shared view model, snackbar host state, nav controller and UiState holder. The returned function
 * object fits where a NavHost expects its graph-building lambda. Each destination reads
 * state.value inside its composable body, so the screen gets the current UiState when it composes.
 */
package top.syreno.splitpair.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import top.syreno.splitpair.ui.MainViewModel
import top.syreno.splitpair.ui.UiState
import top.syreno.splitpair.ui.screens.HomeScreen
import top.syreno.splitpair.ui.screens.PickerScreen
import top.syreno.splitpair.ui.screens.SettingsScreen

/**
 * Builds the graph for the split-pair NavHost: "home", "picker/{slot}" and "settings".
 */
internal fun NavHostGraphBuilder(
    snackbarHostState: SnackbarHostState,
    viewModel: MainViewModel,
    state: State<UiState>,
    navController: NavHostController,
): (NavGraphBuilder) -> Unit = object : (NavGraphBuilder) -> Unit {
    // Only registers routes on the given builder; it shows no screen and navigates nowhere itself.
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("home") {
            HomeScreen(
                uiState = state.value,
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
                navController = navController,
            )
        }
        // The slot comes from the route path, so "picker/left" yields slot "left"; if arguments is
        // null, the screen receives null.
        navGraphBuilder.composable(
            "picker/{slot}",
            arguments = listOf(navArgument("slot") { type = NavType.StringType }),
        ) { backStackEntry ->
            PickerScreen(
                slot = backStackEntry.arguments?.getString("slot"),
                uiState = state.value,
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
                navController = navController,
            )
        }
        // Settings gets the same four inputs as home, so both read one UiState holder.
        navGraphBuilder.composable("settings") {
            SettingsScreen(
                uiState = state.value,
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
                navController = navController,
            )
        }
    }
}
