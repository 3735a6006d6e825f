package top.syreno.splitpair

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import top.syreno.splitpair.data.SettingsRepository
import top.syreno.splitpair.data.model.AppPair
import top.syreno.splitpair.data.settingsDataStore
import java.util.concurrent.TimeUnit

/** Test helpers: the three example apps that stand in for a phone's installed apps. */
val exampleApps = listOf("com.example.notes" to "Notes", "com.example.browser" to "Browser", "com.example.maps" to "Maps")

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/** Registers a launchable app (a MAIN/LAUNCHER activity) on Robolectric's package manager. */
fun installLaunchableApp(packageName: String, label: String, activityName: String = "MainActivity") {
    val packageManager = shadowOf(appContext.packageManager)
    val applicationInfo = ApplicationInfo().apply {
        this.packageName = packageName
        nonLocalizedLabel = label
    }
    packageManager.installPackage(PackageInfo().apply {
        this.packageName = packageName
        this.applicationInfo = applicationInfo
    })
    val component = ComponentName(packageName, "$packageName.$activityName")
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

/**
 * Each test starts from an empty store. The store and lifecycle's AndroidViewModelFactory are
 * process-wide and outlive one test's Application; the factory keeps the first one it saw, so it
 * is forgotten too.
 */
fun clearSettings() {
    runBlocking { appContext.settingsDataStore.edit { it.clear() } }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }
        .set(null, null)
}

fun text(id: Int, vararg args: Any): String = appContext.getString(id, *args)

/** Stores a pair of two example apps (or of [secondPackage], which may be missing) as the app would. */
fun storePair(secondPackage: String = "com.example.maps", secondLabel: String = "Maps") =
    AppPair(
        title = "Browser + $secondLabel",
        firstPackage = "com.example.browser",
        firstLabel = "Browser",
        secondPackage = secondPackage,
        secondLabel = secondLabel,
    ).also { runBlocking { SettingsRepository(appContext).upsertPair(it) } }

fun storedSettings() = runBlocking { SettingsRepository(appContext).current() }

/** Runs the main looper (and its delayed tasks) until [done], giving background work time to finish. */
fun idleUntil(done: () -> Boolean) {
    repeat(200) {
        if (done()) return
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

/** The activities started since the last call, oldest first (Robolectric hands out the newest first). */
fun startedIntents(): List<Intent> =
    generateSequence { shadowOf(appContext as Application).nextStartedActivity }.toList().asReversed()
