package top.syreno.splitpair.util

import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import top.syreno.splitpair.data.model.AppPair
import top.syreno.splitpair.service.SplitScreenAccessibilityService

/**
 * Opens the two apps of a pair one after the other.
 *
 * The launch flow is:
 *  1. Start [AppPair.firstPackage] in a new task.
 *  2. Wait for the given delay.
 *  3. Optionally ask [SplitScreenAccessibilityService] to toggle split screen,
 *     then wait again.
 *  4. Start [AppPair.secondPackage] in the adjacent window.
 */
object SplitScreenLauncher {

    private const val TAG = "SplitScreenLauncher"

    suspend fun launch(
        context: Context,
        pair: AppPair,
        useAccessibilityHelper: Boolean,
        delayMs: Long,
    ): LaunchResult {
        // Both intents are resolved before anything starts, so a missing app never leaves just one
        // app open.
        val pm = context.packageManager
        val first = pm.getLaunchIntentForPackage(pair.firstPackage)
            ?: return LaunchResult.MissingApp(pair.firstLabel)
        val second = pm.getLaunchIntentForPackage(pair.secondPackage)
            ?: return LaunchResult.MissingApp(pair.secondLabel)

        return try {
            // Open the first app.
            first.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
            )
            context.startActivity(first)

            // Gives the first app time to appear. With the helper on, the total wait is 2 ×
            // delayMs.
            delay(delayMs)

            if (useAccessibilityHelper) {
                // A null instance skips the toggle silently, and the second app still starts.
                SplitScreenAccessibilityService.getInstance()?.toggleSplitScreen()
                delay(delayMs)
            }

            // Bring up the second app.
            second.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT,
            )
            // LAUNCH_ADJACENT asks for the window beside the first app. MULTIPLE_TASK keeps it in
            // a separate task.
            context.startActivity(second)

            LaunchResult.Success
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to launch pair ${pair.title}", t)
            LaunchResult.Failed
        }
    }
}
