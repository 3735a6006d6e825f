package top.syreno.splitpair.data

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.syreno.splitpair.data.model.InstalledApp

/** Lists the apps that the launcher can start. */
class InstalledAppsRepository(context: Context) {

    private val packageManager = context.applicationContext.packageManager

    /** One entry per package with a MAIN/LAUNCHER activity, sorted by label. */
    suspend fun loadLaunchableApps(): List<InstalledApp> = withContext(Dispatchers.IO) {
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        packageManager.queryIntentActivities(launcherIntent, 0)
            .distinctBy { it.activityInfo.packageName }
            .map { InstalledApp(it.activityInfo.packageName, it.loadLabel(packageManager).toString()) }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
    }
}
