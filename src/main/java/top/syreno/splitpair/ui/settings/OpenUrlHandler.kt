package top.syreno.splitpair.ui.settings

import android.content.Context
import top.syreno.splitpair.util.openUrl

/** Lambda that opens a URL. */
fun OpenUrlHandler(context: Context) = { url: String -> context.openUrl(url) }
