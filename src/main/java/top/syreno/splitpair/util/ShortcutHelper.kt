package top.syreno.splitpair.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import top.syreno.splitpair.data.model.AppPair
import top.syreno.splitpair.shortcut.ShortcutLaunchActivity

/**
 * Creates home-screen shortcuts for app pairs.
 *
 * Uses the pinned-shortcut API (requestPinShortcut); a `false` result means
 * the shortcut could not be requested.
 */
object ShortcutHelper {

    fun isSupported(context: Context): Boolean =
        ShortcutManagerCompat.isRequestPinShortcutSupported(context)

    /**
     * Asks the launcher to pin a shortcut that relaunches [pair].
     * Returns true if the request was accepted.
     */
    fun requestPinShortcut(context: Context, pair: AppPair): Boolean {
        if (!isSupported(context)) return false

        val launch = Intent(context, ShortcutLaunchActivity::class.java).apply {
            action = ShortcutLaunchActivity.ACTION_LAUNCH_PAIR
            putExtra(ShortcutLaunchActivity.EXTRA_PAIR_ID, pair.id)
            // CLEAR_TASK with NEW_TASK makes every shortcut tap start ShortcutLaunchActivity in a
            // fresh task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // The id "pair_<id>" must match the one removeShortcut builds. The short label keeps only
        // the first 24 characters of the title.
        val shortcut = ShortcutInfoCompat.Builder(context, "pair_${pair.id}")
            .setShortLabel(pair.title.take(24))
            .setLongLabel(pair.title)
            .setIcon(buildIcon(context, pair))
            .setIntent(launch)
            .build()

        // An exception while requesting counts as false, the same as a refused request.
        return runCatching { ShortcutManagerCompat.requestPinShortcut(context, shortcut, null) }
            .getOrDefault(false)
    }

    /** Disables a previously-pinned shortcut, which an app cannot remove (best effort). */
    fun removeShortcut(context: Context, pairId: String) {
        val ids = listOf("pair_$pairId")
        runCatching {
            // Errors are swallowed, so the caller cannot tell whether anything was disabled.
            ShortcutManagerCompat.disableShortcuts(context, ids, null)
            ShortcutManagerCompat.removeLongLivedShortcuts(
                context,
                ids,
            )
        }
    }

    /** Renders both apps' icons side by side onto one adaptive icon. */
    private fun buildIcon(context: Context, pair: AppPair): IconCompat {
        val size = 300
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#2B4C8C"))

        val pm = context.packageManager
        // An icon that fails to load becomes null, and its slot shows only the background.
        val drawables = listOf(pair.firstPackage, pair.secondPackage).map { pkg ->
            runCatching { pm.getApplicationIcon(pkg) }.getOrNull()
        }
        val iconSize = 92
        val gap = 12
        // 92 * 2 + 12 = 196, so startX = (300 - 196) / 2 = 52 and top = (300 - 92) / 2 = 104. The
        // second icon starts at 52 + 104 = 156.
        val totalWidth = iconSize * 2 + gap
        val startX = (size - totalWidth) / 2
        val top = (size - iconSize) / 2

        drawables.forEachIndexed { index, drawable ->
            if (drawable != null) {
                val left = startX + index * (iconSize + gap)
                drawable.setBounds(left, top, left + iconSize, top + iconSize)
                drawable.draw(canvas)
            }
        }
        return IconCompat.createWithAdaptiveBitmap(bitmap)
    }
}
