package top.syreno.splitpair.util

/** Outcome of attempting to open an [top.syreno.splitpair.data.model.AppPair]. */
sealed interface LaunchResult {
    /**
     * Both apps resolved to launch intents, and both start calls returned without throwing.
     */
    data object Success : LaunchResult

    /** One of the apps in the pair is not installed or has no launchable activity. */
    data class MissingApp(val label: String) : LaunchResult

    /** Something went wrong while starting the apps. */
    data object Failed : LaunchResult
}
