/*
 * Exposes the running accessibility service through a static reference so other code can ask it to
 * toggle split-screen with a global action. The reference is set when the system connects the
 * service and cleared on unbind or destroy, so getInstance returns null whenever the service is
 * not bound. isEnabled never reads that reference: it checks the secure setting instead, so it can
 * report true before the service has connected.
 */
package top.syreno.splitpair.service

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent

/**
 * Triggers split-screen via an accessibility global action.
 */
class SplitScreenAccessibilityService : AccessibilityService() {

    override fun onServiceConnected() {
        super.onServiceConnected()
        serviceInstance = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        serviceInstance = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        serviceInstance = null
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // no-op
    }

    override fun onInterrupt() {
        // no-op
    }

    /**
     * Returns false both when the system reports the action as not performed and when the call
     * throws.
     */
    fun toggleSplitScreen(): Boolean {
        return runCatching {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN)
        }.getOrDefault(false)
    }

    companion object {
        /**
         * Volatile so that a write from a lifecycle callback is seen by any thread reading it
         * through getInstance.
         */
        @Volatile
        private var serviceInstance: SplitScreenAccessibilityService? = null

        fun getInstance(): SplitScreenAccessibilityService? = serviceInstance

        fun isEnabled(context: Context): Boolean {
            val expected = ComponentName(
                context.packageName,
                SplitScreenAccessibilityService::class.java.name
            ).flattenToString()
            val enabledServices = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            ) ?: return false

            // The setting is a colon-separated list of flattened component names. An entry matches
            // either as an exact case-insensitive string or after parsing, which also accepts the
            // short form whose class name begins with a dot.
            val splitter = TextUtils.SimpleStringSplitter(':')
            splitter.setString(enabledServices)
            while (splitter.hasNext()) {
                val item = splitter.next()
                if (item.equals(expected, ignoreCase = true)) return true
                val parsed = ComponentName.unflattenFromString(item) ?: continue
                if (parsed.packageName == context.packageName &&
                    parsed.className == SplitScreenAccessibilityService::class.java.name
                ) {
                    return true
                }
            }
            return false
        }
    }
}
