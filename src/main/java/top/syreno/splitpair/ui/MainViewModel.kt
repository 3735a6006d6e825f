/*
 * Holds the state for the app-pair screens. It merges stored settings, the list of launchable
 * apps, a loading flag, the pair draft and the accessibility status into one UiState flow, and
 * sends one-off UiMessage events through a buffered channel. A pair is built in two steps: the
 * first app is kept in the draft, then picking the second app builds and saves an AppPair and
 * resets the draft. The other actions hand work to the repositories and helper objects inside
 * viewModelScope and report outcomes as messages.
 */
package top.syreno.splitpair.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import top.syreno.splitpair.R
import top.syreno.splitpair.data.InstalledAppsRepository
import top.syreno.splitpair.data.SettingsRepository
import top.syreno.splitpair.data.model.AppLanguage
import top.syreno.splitpair.data.model.AppPair
import top.syreno.splitpair.data.model.InstalledApp
import top.syreno.splitpair.data.model.PairDraft
import top.syreno.splitpair.data.model.ThemeMode
import top.syreno.splitpair.service.SplitScreenAccessibilityService
import top.syreno.splitpair.util.LaunchResult
import top.syreno.splitpair.util.LocaleHelper
import top.syreno.splitpair.util.ShortcutHelper
import top.syreno.splitpair.util.SplitScreenLauncher

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val settingsRepository = SettingsRepository(application)
    private val appsRepository = InstalledAppsRepository(application)

    private val installedApps = MutableStateFlow<List<InstalledApp>>(emptyList())
    private val loadingApps = MutableStateFlow(true)
    private val draft = MutableStateFlow(PairDraft())
    private val a11yEnabled = MutableStateFlow(false)

    /**
     * A Channel, unlike a StateFlow, hands each message to just one collector, and only once. With
     * BUFFERED, send does not wait for a collector until the buffer is full.
     */
    private val _messages = Channel<UiMessage>(Channel.BUFFERED)
    val messages: Flow<UiMessage> = _messages.receiveAsFlow()

    /**
     * combine emits only after all five sources have a value. WhileSubscribed(5_000) keeps the
     * upstream running for 5 seconds after the last collector leaves. UiState() is the value until
     * the first combination arrives.
     */
    val uiState: StateFlow<UiState> =
        combine(
            settingsRepository.settings,
            installedApps,
            loadingApps,
            draft,
            a11yEnabled,
        ) { settings, apps, loading, currentDraft, accessibilityOn ->
            UiState(
                settings,
                apps,
                loading,
                currentDraft,
                accessibilityOn,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = UiState(),
        )

    val pairDraft: StateFlow<PairDraft> = draft.asStateFlow()

    /**
     * Apps load in a coroutine, while the accessibility status is read right away on this thread.
     */
    init {
        loadApps()
        refreshAccessibilityState()
    }

    fun loadApps() {
        viewModelScope.launch {
            // The flag is set to true again so that a reload through loadApps shows loading, not
            // just the first load.
            loadingApps.value = true
            installedApps.value = appsRepository.loadLaunchableApps()
            loadingApps.value = false
        }
    }

    /**
     * The status is read only once per call, and nothing here watches for changes, so callers must
     * call this again to see a change.
     */
    fun refreshAccessibilityState() {
        a11yEnabled.value = SplitScreenAccessibilityService.isEnabled(getApplication())
    }

    // ---- pair creation wizard ----

    fun startNewPair() {
        draft.value = PairDraft()
    }

    fun selectFirst(app: InstalledApp) {
        draft.value = draft.value.copy(first = app)
    }

    /**
     * Returns false and saves nothing when no first app is in the draft. A true result means the
     * save has started, not that it has finished, because the upsert runs in a coroutine.
     */
    fun selectSecondAndSave(app: InstalledApp): Boolean {
        val first = draft.value.first ?: return false
        val pair = AppPair(
            title = getApplication<Application>().getString(
                R.string.pair_default_title,
                first.label,
                app.label,
            ),
            firstPackage = first.packageName,
            firstLabel = first.label,
            secondPackage = app.packageName,
            secondLabel = app.label,
        )
        viewModelScope.launch {
            settingsRepository.upsertPair(pair)
            // The draft is cleared only after the upsert returns.
            draft.value = PairDraft()
            _messages.send(UiMessage(R.string.msg_pair_saved))
        }
        return true
    }

    // ---- pair actions ----

    fun renamePair(pair: AppPair, newTitle: String) {
        // Blank or whitespace-only titles are ignored. For example, "  Work " is saved as "Work".
        val trimmed = newTitle.trim()
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            settingsRepository.upsertPair(pair.copy(title = trimmed))
        }
    }

    fun deletePair(pair: AppPair) {
        viewModelScope.launch {
            settingsRepository.deletePair(pair.id)
            // The pinned shortcut is disabled only after the pair is deleted from settings.
            ShortcutHelper.removeShortcut(getApplication(), pair.id)
            _messages.send(UiMessage(R.string.msg_pair_deleted))
        }
    }

    fun launchPair(pair: AppPair) {
        viewModelScope.launch {
            // This reads the latest combined value, so it holds the default settings of UiState()
            // until the combine has emitted.
            val settings = uiState.value.settings
            // The accessibility helper is used only when the setting is on and a service instance
            // exists right now. The Int delay is widened to Long.
            val result = SplitScreenLauncher.launch(
                context = getApplication(),
                pair = pair,
                useAccessibilityHelper = settings.useAccessibilityHelper &&
                    SplitScreenAccessibilityService.getInstance() != null,
                delayMs = settings.launchDelayMs.toLong(),
            )
            // Success sends no message. MissingApp puts the missing app's label into the message
            // text.
            when (result) {
                is LaunchResult.Success -> Unit
                is LaunchResult.MissingApp -> _messages.send(
                    UiMessage(R.string.msg_app_missing, result.label),
                )
                LaunchResult.Failed -> _messages.send(UiMessage(R.string.msg_launch_failed))
            }
        }
    }

    fun createShortcut(pair: AppPair) {
        viewModelScope.launch {
            // A false result sends the unsupported message instead of the requested one.
            val ok = ShortcutHelper.requestPinShortcut(getApplication(), pair)
            _messages.send(
                UiMessage(if (ok) R.string.msg_shortcut_requested else R.string.msg_shortcut_unsupported),
            )
        }
    }

    // ---- settings ----

    fun setThemeMode(mode: ThemeMode) {
        viewModelScope.launch { settingsRepository.setThemeMode(mode) }
    }

    fun setLanguage(language: AppLanguage) {
        viewModelScope.launch {
            settingsRepository.setLanguage(language)
            // The locale is applied only after the language choice has been stored.
            LocaleHelper.apply(language)
        }
    }

    fun setDynamicColor(enabled: Boolean) {
        viewModelScope.launch { settingsRepository.setDynamicColor(enabled) }
    }

    fun setUseAccessibilityHelper(enabled: Boolean) {
        viewModelScope.launch { settingsRepository.setUseAccessibilityHelper(enabled) }
    }

    /**
     * The delay is passed on as given, with no range check here.
     */
    fun setLaunchDelay(delayMs: Int) {
        viewModelScope.launch { settingsRepository.setLaunchDelay(delayMs) }
    }
}
