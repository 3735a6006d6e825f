package top.syreno.splitpair.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Finds the hosting [Activity] behind a possibly wrapped [Context]. */
fun Context.findActivity(): Activity? {
    var ctx = this
    // Each wrapper layer is unwrapped until an Activity turns up. Reaching a plain, unwrapped
    // Context returns null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/** Opens the system accessibility settings. */
fun Context.openAccessibilitySettings() {
    // Any start failure is swallowed. NEW_TASK lets a non-Activity context start the screen.
    runCatching {
        startActivity(
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

/** Opens [url] with a view intent. */
fun Context.openUrl(url: String) {
    runCatching {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
