/*
 * Hosts the app's top-level navigation in a full-screen surface, starting at the "home" route. One
 * long-lived effect collects the ViewModel's message flow and turns each message into a localized
 * snackbar. The route graph comes from NavHostGraphBuilder, which gets the same snackbar state,
 * ViewModel, collected UI state and controller, so screens share them. Push transitions slide
 * toward Start and pop transitions toward End, each paired with a fade of equal length.
 */
package top.syreno.splitpair.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import top.syreno.splitpair.ui.MainViewModel

/** Animation length (ms) used by every host-level transition. */
private const val ANIM_MS = 260

/**
 * The app navigation host: wires the routes to screens, shows ViewModel messages as snackbars and
 * slides every route transition over [ANIM_MS] ms.
 */
@Composable
fun SplitPairNavHost(
    viewModel: MainViewModel,
    navController: NavHostController = rememberNavController(),
) {
    // Remembered so the same snackbar queue survives recomposition; both the message collector
    // below and the graph builder use it.
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on Unit, so it keeps the context captured at first composition and does
    // not restart if this value changes.
    val context = LocalContext.current
    // Passed on as a State object rather than its current value, so the screens that read it do
    // the reading.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Show one-shot ViewModel messages as snackbars.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow stays active, so this effect runs while the
        // host is composed; an argument, when present, fills the string resource's format
        // placeholder.
        viewModel.messages.collect { message ->
            val text = message.arg
                ?.let { context.getString(message.resId, it) }
                ?: context.getString(message.resId)
            // showSnackbar suspends until the snackbar is dismissed, so the next message is not
            // collected until then.
            snackbarHostState.showSnackbar(text)
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // startDestination must name a route that the builder registers.
        NavHost(
            navController = navController,
            startDestination = "home",
            // Slide + fade on every push; the reverse on pop.
            enterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(ANIM_MS)) +
                    fadeIn(tween(ANIM_MS))
            },
            exitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(ANIM_MS)) +
                    fadeOut(tween(ANIM_MS))
            },
            popEnterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(ANIM_MS)) +
                    fadeIn(tween(ANIM_MS))
            },
            popExitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(ANIM_MS)) +
                    fadeOut(tween(ANIM_MS))
            },
            builder = NavHostGraphBuilder(snackbarHostState, viewModel, uiState, navController),
        )
    }
}
