package top.syreno.splitpair

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.syreno.splitpair.data.model.AppLanguage
import top.syreno.splitpair.data.model.ThemeMode
import top.syreno.splitpair.data.SettingsRepository
import top.syreno.splitpair.service.SplitScreenAccessibilityService
import top.syreno.splitpair.shortcut.ShortcutLaunchActivity
import top.syreno.splitpair.ui.MainViewModel
import java.util.Locale

/** Each job of the app, driven through MainActivity as the user would. */
@RunWith(AndroidJUnit4::class)
class AppJobsTest {
    /** Before MainActivity starts: an empty store and the example apps installed. */
    @get:Rule(order = 0)
    val setUp = object : ExternalResource() {
        override fun before() {
            clearSettings()
            installExampleApps()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitForText(value: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    private fun click(id: Int) = compose.onNodeWithText(text(id)).performClick()

    private fun openMenuItem(id: Int) {
        compose.onNodeWithContentDescription(text(R.string.more_options)).performClick()
        click(id)
    }

    @Test
    fun startShowsEmptyHome() {
        listOf(R.string.home_title, R.string.empty_title, R.string.empty_subtitle, R.string.empty_cta, R.string.add_pair)
            .forEach { compose.onNodeWithText(text(it)).assertExists() }
        compose.onNodeWithContentDescription(text(R.string.settings)).assertExists()
    }

    @Test
    fun createPairInTwoTapsIsListedAndStored() {
        click(R.string.add_pair)
        compose.onNodeWithText(text(R.string.pick_first_app)).assertExists()
        compose.onNodeWithText(text(R.string.step_of, 1, 2)).assertExists()
        waitForText("Browser")
        compose.onNodeWithText("Browser").performClick()
        compose.onNodeWithText(text(R.string.step_of, 2, 2)).assertExists()
        compose.onNodeWithText(text(R.string.first_choice, "Browser")).assertExists()
        compose.onNodeWithText("Maps").performClick()
        waitForText(text(R.string.msg_pair_saved))
        compose.onNodeWithText("Browser + Maps").assertExists()
        val pair = storedSettings().pairs.single()
        assertEquals(listOf("com.example.browser", "com.example.maps"), listOf(pair.firstPackage, pair.secondPackage))
    }

    @Test
    fun searchFiltersByLabelAndClears() {
        click(R.string.empty_cta)
        waitForText("Notes")
        compose.onNode(hasSetTextAction()).performTextReplacement("MA")
        compose.onNodeWithText("Maps").assertExists()
        compose.onNodeWithText("Notes").assertDoesNotExist()
        compose.onNodeWithContentDescription(text(R.string.clear_search)).performClick()
        compose.onNodeWithText("Notes").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("zzz")
        compose.onNodeWithText(text(R.string.no_apps_found)).assertExists()
    }

    @Test
    fun openPairStartsBothAppsSideBySideOrReportsMissingApp() {
        storePair()
        storePair("com.example.gone", "Gone")
        waitForText("Browser + Maps")
        startedIntents()
        compose.onAllNodesWithText(text(R.string.launch))[0].performClick()
        val started = mutableListOf<Intent>()
        idleUntil { started += startedIntents(); started.size == 2 }
        assertEquals(listOf("com.example.browser", "com.example.maps"), started.map { it.component?.packageName })
        assertEquals(listOf(0, Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT), started.map { it.flags and Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT })
        compose.onAllNodesWithText(text(R.string.launch))[1].performClick()
        waitForText(text(R.string.msg_app_missing, "Gone"))
        assertTrue(startedIntents().isEmpty())
    }

    @Test
    fun openPairTogglesSplitScreenBetweenTheStartsOnlyWithHelperOnAndServiceConnected() {
        storePair()
        waitForText("Browser + Maps")
        val service = Robolectric.buildService(SplitScreenAccessibilityService::class.java).create().get()
        fun actions() = shadowOf(service).globalActionsPerformed

        /** Opens the pair; returns how many apps had started when split screen was toggled, or null. */
        fun openPair(helperOn: Boolean): Int? {
            runBlocking { SettingsRepository(appContext).setUseAccessibilityHelper(helperOn) }
            idleUntil { ViewModelProvider(compose.activity)[MainViewModel::class.java].uiState.value.settings.useAccessibilityHelper == helperOn }
            val toggles = actions().size
            var startedAtToggle: Int? = null
            val started = mutableListOf<Intent>()
            startedIntents()
            click(R.string.launch)
            idleUntil {
                started += startedIntents()
                if (startedAtToggle == null && actions().size > toggles) startedAtToggle = started.size
                started.size == 2
            }
            return startedAtToggle
        }
        try {
            assertNull(openPair(helperOn = true))
            // The system's part: it connects the service once the user has enabled it.
            SplitScreenAccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
                .apply { isAccessible = true }
                .invoke(service)
            assertNull(openPair(helperOn = false))
            assertEquals(1, openPair(helperOn = true))
            assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN), actions())
        } finally {
            service.onDestroy()
        }
    }

    @Test
    fun renamePairIgnoresBlankName() {
        storePair()
        waitForText("Browser + Maps")
        listOf("  Work  ", "   ").forEach { name ->
            openMenuItem(R.string.rename)
            compose.onNodeWithText(text(R.string.rename_pair)).assertExists()
            compose.onNode(hasSetTextAction()).performTextReplacement(name)
            click(R.string.save)
            waitForText("Work")
        }
        assertEquals("Work", storedSettings().pairs.single().title)
    }

    @Test
    fun deletePairAfterConfirming() {
        storePair()
        waitForText("Browser + Maps")
        openMenuItem(R.string.delete)
        compose.onNodeWithText(text(R.string.delete_pair_message)).assertExists()
        click(R.string.delete)
        waitForText(text(R.string.msg_pair_deleted))
        compose.onNodeWithText(text(R.string.empty_title)).assertExists()
        assertTrue(storedSettings().pairs.isEmpty())
    }

    @Test
    fun createShortcutPinsOneForThePair() {
        val pair = storePair()
        waitForText("Browser + Maps")
        openMenuItem(R.string.create_shortcut)
        waitForText(text(R.string.msg_shortcut_requested))
        val pinned = appContext.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("pair_${pair.id}", pinned.id)
        assertEquals(pair.id, pinned.intent?.getStringExtra(ShortcutLaunchActivity.EXTRA_PAIR_ID))
    }

    @Test
    fun shortcutLaunchOpensStoredPairAndFinishes() {
        fun launch(pairId: String?) = Robolectric.buildActivity(
            ShortcutLaunchActivity::class.java,
            Intent(ShortcutLaunchActivity.ACTION_LAUNCH_PAIR).putExtra(ShortcutLaunchActivity.EXTRA_PAIR_ID, pairId),
        ).create().get()
        val pair = storePair()
        startedIntents()
        val started = mutableListOf<Intent>()
        val activity = launch(pair.id)
        idleUntil { started += startedIntents(); activity.isFinishing }
        assertEquals(listOf("com.example.browser", "com.example.maps"), started.map { it.component?.packageName })
        val unknown = launch("unknown")
        idleUntil { unknown.isFinishing }
        assertEquals(text(R.string.msg_launch_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(launch(null).isFinishing)
    }

    @Test
    fun settingsAreAppliedAndStored() {
        compose.onNodeWithContentDescription(text(R.string.settings)).performClick()
        compose.onNodeWithText(text(R.string.version, "1.0")).performScrollTo()
        listOf(R.string.theme_dark, R.string.dynamic_color, R.string.language_hebrew, R.string.use_accessibility)
            .forEach { compose.onNodeWithText(text(it)).performScrollTo().performClick() }
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).performScrollTo()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1000f) }
        compose.onNodeWithText(text(R.string.open_accessibility_settings)).performScrollTo().performClick()
        compose.onNodeWithText(text(R.string.open_link)).performScrollTo().performClick()
        idleUntil { storedSettings().launchDelayMs == 1000 }
        with(storedSettings()) {
            assertEquals(listOf(ThemeMode.DARK, false, AppLanguage.HEBREW, true), listOf(themeMode, dynamicColor, language, useAccessibilityHelper))
        }
        assertEquals("he", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val started = startedIntents()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started[started.size - 2].action)
        assertEquals(text(R.string.credits_link), started.last().dataString)
        val hebrew = appContext.createConfigurationContext(Configuration().apply { setLocale(Locale("he")) })
        assertEquals("הגדרות", hebrew.getString(R.string.settings))
    }
}
