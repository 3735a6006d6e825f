package top.syreno.splitpair

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import top.syreno.splitpair.data.settingsDataStore

/** Test helpers: the three example apps that stand in for a phone's installed apps. */
val exampleApps = listOf("com.example.notes" to "Notes", "com.example.browser" to "Browser", "com.example.maps" to "Maps")

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/** Registers a launchable app (a MAIN/LAUNCHER activity) on Robolectric's package manager. */
fun installLaunchableApp(packageName: String, label: String) {
    val packageManager = shadowOf(appContext.packageManager)
    val applicationInfo = ApplicationInfo().apply {
        this.packageName = packageName
        nonLocalizedLabel = label
    }
    packageManager.installPackage(PackageInfo().apply {
        this.packageName = packageName
        this.applicationInfo = applicationInfo
    })
    val component = ComponentName(packageName, "$packageName.MainActivity")
    packageManager.addActivityIfNotPresent(component).apply {
        this.applicationInfo = applicationInfo
        nonLocalizedLabel = label
    }
    packageManager.addIntentFilterForActivity(
        component,
        IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
    )
}

fun installExampleApps() = exampleApps.forEach { (packageName, label) -> installLaunchableApp(packageName, label) }

/** The settings store is process-wide and outlives one test's app: each test starts from an empty one. */
fun clearSettings() = runBlocking { appContext.settingsDataStore.edit { it.clear() } }
