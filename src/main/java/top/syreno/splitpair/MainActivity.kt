package top.syreno.splitpair

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import top.syreno.splitpair.ui.MainViewModel
import top.syreno.splitpair.ui.navigation.SplitPairNavHost
import top.syreno.splitpair.ui.theme.SplitPairTheme

class MainActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            SplitPairTheme(uiState.settings.themeMode, uiState.settings.dynamicColor) {
                SplitPairNavHost(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The service can be switched on or off in the system settings while the app is away.
        viewModel.refreshAccessibilityState()
    }
}
