/*
 * Checks the settings store and the installed-app listing under Robolectric. Each test first
 * empties the shared settings store through clearSettings. Values are then read back through a
 * fresh SettingsRepository, so the assertions see what was persisted rather than state held by one
 * instance.
 */
package top.syreno.splitpair.data

import android.content.Intent
import android.content.IntentFilter
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import top.syreno.splitpair.appContext
import top.syreno.splitpair.clearSettings
import top.syreno.splitpair.data.model.AppLanguage
import top.syreno.splitpair.data.model.ThemeMode
import top.syreno.splitpair.data.model.UserSettings
import top.syreno.splitpair.installExampleApps
import top.syreno.splitpair.installLaunchableApp
import top.syreno.splitpair.storePair

@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    @Before
    fun setUp() = clearSettings()

    @Test
    fun upsertReplacesThePairWithTheSameIdElseAppendsAndDeleteRemovesIt() = runBlocking {
        val repository = SettingsRepository(appContext)
        // storePair writes through its own repository, yet both pairs are visible here because
        // they share one store; the Maps pair comes first.
        val first = storePair()
        val second = storePair("com.example.notes", "Notes")
        // This has the same id as the first pair, so it replaces that pair in place and stays
        // ahead of the Notes pair.
        repository.upsertPair(first.copy(title = "Renamed"))
        assertEquals(listOf("Renamed", "Browser + Notes"), repository.current().pairs.map { it.title })
        repository.deletePair(first.id)
        assertEquals(listOf(second), SettingsRepository(appContext).current().pairs)
    }

    @Test
    fun everySettingIsStoredAndReadBackThroughANewRepository() = runBlocking {
        // An empty store reads back as the default settings.
        assertEquals(UserSettings(), SettingsRepository(appContext).current())
        with(SettingsRepository(appContext)) {
            setThemeMode(ThemeMode.DARK)
            setLanguage(AppLanguage.HEBREW)
            setDynamicColor(false)
            setUseAccessibilityHelper(true)
            setLaunchDelay(900)
        }
        assertEquals(UserSettings(ThemeMode.DARK, AppLanguage.HEBREW, false, true, 900), SettingsRepository(appContext).current())
    }

    @Test
    fun launchableAppsAreListedOncePerPackageSortedByLabel() = runBlocking {
        installExampleApps()
        // Maps gets a second launcher activity yet must appear only once. Lowercase atlas sorting
        // before Browser shows that the order ignores case. SplitPair is also expected in the
        // list.
        installLaunchableApp("com.example.maps", "Maps", activityName = "SecondActivity")
        installLaunchableApp("com.example.atlas", "atlas")
        val apps = InstalledAppsRepository(appContext).loadLaunchableApps()
        assertEquals(listOf("atlas", "Browser", "Maps", "Notes", "SplitPair"), apps.map { it.label })
    }
}
