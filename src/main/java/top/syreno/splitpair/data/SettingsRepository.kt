package top.syreno.splitpair.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject
import top.syreno.splitpair.data.model.AppLanguage
import top.syreno.splitpair.data.model.AppPair
import top.syreno.splitpair.data.model.ThemeMode
import top.syreno.splitpair.data.model.UserSettings

/** One store per process: every repository instance shares it. */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** Stores [UserSettings] and the saved pairs (as one JSON string) in DataStore Preferences. */
class SettingsRepository(context: Context) {

    private val dataStore = context.applicationContext.settingsDataStore

    val settings: Flow<UserSettings> = dataStore.data.map { prefs ->
        val defaults = UserSettings()
        UserSettings(
            themeMode = prefs[THEME_MODE]?.let(ThemeMode::valueOf) ?: defaults.themeMode,
            language = prefs[LANGUAGE]?.let(AppLanguage::valueOf) ?: defaults.language,
            dynamicColor = prefs[DYNAMIC_COLOR] ?: defaults.dynamicColor,
            useAccessibilityHelper = prefs[USE_ACCESSIBILITY_HELPER] ?: defaults.useAccessibilityHelper,
            launchDelayMs = prefs[LAUNCH_DELAY_MS] ?: defaults.launchDelayMs,
            pairs = prefs[PAIRS]?.let(::decodePairs) ?: defaults.pairs
        )
    }

    suspend fun current(): UserSettings = settings.first()

    /** Replaces the pair with the same id, or appends it. */
    suspend fun upsertPair(pair: AppPair) = editPairs { pairs ->
        if (pairs.any { it.id == pair.id }) pairs.map { if (it.id == pair.id) pair else it } else pairs + pair
    }

    suspend fun deletePair(id: String) = editPairs { pairs -> pairs.filterNot { it.id == id } }

    suspend fun setThemeMode(mode: ThemeMode) = dataStore.edit { it[THEME_MODE] = mode.name }

    suspend fun setLanguage(language: AppLanguage) = dataStore.edit { it[LANGUAGE] = language.name }

    suspend fun setDynamicColor(enabled: Boolean) = dataStore.edit { it[DYNAMIC_COLOR] = enabled }

    suspend fun setUseAccessibilityHelper(enabled: Boolean) = dataStore.edit { it[USE_ACCESSIBILITY_HELPER] = enabled }

    suspend fun setLaunchDelay(delayMs: Int) = dataStore.edit { it[LAUNCH_DELAY_MS] = delayMs }

    private suspend fun editPairs(change: (List<AppPair>) -> List<AppPair>) = dataStore.edit { prefs ->
        prefs[PAIRS] = encodePairs(change(prefs[PAIRS]?.let(::decodePairs).orEmpty()))
    }

    private fun encodePairs(pairs: List<AppPair>): String = JSONArray(
        pairs.map { pair ->
            JSONObject()
                .put("id", pair.id)
                .put("title", pair.title)
                .put("firstPackage", pair.firstPackage)
                .put("firstLabel", pair.firstLabel)
                .put("secondPackage", pair.secondPackage)
                .put("secondLabel", pair.secondLabel)
        }
    ).toString()

    private fun decodePairs(json: String): List<AppPair> {
        val array = JSONArray(json)
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            AppPair(
                id = item.getString("id"),
                title = item.getString("title"),
                firstPackage = item.getString("firstPackage"),
                firstLabel = item.getString("firstLabel"),
                secondPackage = item.getString("secondPackage"),
                secondLabel = item.getString("secondLabel")
            )
        }
    }

    private companion object {
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val LANGUAGE = stringPreferencesKey("language")
        val DYNAMIC_COLOR = booleanPreferencesKey("dynamic_color")
        val USE_ACCESSIBILITY_HELPER = booleanPreferencesKey("use_accessibility_helper")
        val LAUNCH_DELAY_MS = intPreferencesKey("launch_delay_ms")
        val PAIRS = stringPreferencesKey("pairs")
    }
}
