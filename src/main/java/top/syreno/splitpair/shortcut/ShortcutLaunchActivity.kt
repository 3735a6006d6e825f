/*
 * Runs a saved pair from a shortcut intent and then closes. It reads the pair id extra, looks the
 * pair up in the current settings, and hands it to SplitScreenLauncher with the user's helper and
 * delay preferences. It reports a missing app or a failure with a toast. Every path ends in
 * finish(), including a blank id, which exits before any settings are read.
 */
package top.syreno.splitpair.shortcut

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import top.syreno.splitpair.R
import top.syreno.splitpair.data.SettingsRepository
import top.syreno.splitpair.util.LaunchResult
import top.syreno.splitpair.util.SplitScreenLauncher

/**
 * Launches the pair named by [EXTRA_PAIR_ID] and then finishes.
 */
class ShortcutLaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pairId = intent?.getStringExtra(EXTRA_PAIR_ID)
        if (pairId.isNullOrBlank()) {
            finish()
            return
        }

        // Work runs in the lifecycle scope, so the lookup and the launch are cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            val settings = SettingsRepository(applicationContext).current()
            // Only the first pair with a matching id is used; an id that is no longer in the saved
            // list takes the not-found branch.
            val pair = settings.pairs.firstOrNull { it.id == pairId }
            if (pair == null) {
                Toast.makeText(
                    this@ShortcutLaunchActivity,
                    getString(R.string.msg_launch_failed),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                return@launch
            }

            val result = SplitScreenLauncher.launch(
                context = applicationContext,
                pair = pair,
                useAccessibilityHelper = settings.useAccessibilityHelper,
                delayMs = settings.launchDelayMs.toLong()
            )
            // Any other result kind shows no message before the activity finishes.
            when (result) {
                is LaunchResult.MissingApp -> Toast.makeText(
                    this@ShortcutLaunchActivity,
                    getString(R.string.msg_app_missing, result.label),
                    Toast.LENGTH_LONG
                ).show()

                LaunchResult.Failed -> Toast.makeText(
                    this@ShortcutLaunchActivity,
                    getString(R.string.msg_launch_failed),
                    Toast.LENGTH_LONG
                ).show()

                else -> Unit
            }
            finish()
        }
    }

    companion object {
        const val ACTION_LAUNCH_PAIR = "top.syreno.splitpair.action.LAUNCH_PAIR"
        const val EXTRA_PAIR_ID = "extra_pair_id"
    }
}
