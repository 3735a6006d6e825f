package top.syreno.splitpair.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import top.syreno.splitpair.R
import kotlin.math.roundToInt

private const val MIN_DELAY_MS = 100
private const val MAX_DELAY_MS = 2000
private const val DELAY_STEP_MS = 50

/** The launch delay in whole milliseconds, from [MIN_DELAY_MS] to [MAX_DELAY_MS] in [DELAY_STEP_MS] steps. */
@Composable
fun DelaySlider(ms: Int, onChange: (Int) -> Unit) {
    Column {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(R.string.launch_delay), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.launch_delay_value, ms), style = MaterialTheme.typography.bodyMedium)
        }
        Slider(
            value = ms.toFloat(),
            onValueChange = { onChange(it.roundToInt()) },
            valueRange = MIN_DELAY_MS.toFloat()..MAX_DELAY_MS.toFloat(),
            steps = (MAX_DELAY_MS - MIN_DELAY_MS) / DELAY_STEP_MS - 1
        )
    }
}
