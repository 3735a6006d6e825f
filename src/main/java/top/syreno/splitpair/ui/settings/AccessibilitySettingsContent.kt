/*
 * Renders the accessibility part of the settings screen: a switch for the helper, a line showing
 * whether the accessibility service is on, a button into the system accessibility settings, and
 * the launch delay slider. All values are read from UiState, and changes go out only through the
 * two callbacks, so the switch and slider move only once the caller updates the state.
 */
package top.syreno.splitpair.ui.settings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Accessibility
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import top.syreno.splitpair.R
import top.syreno.splitpair.ui.UiState

/** Accessibility helper switch, service status, settings button and launch delay slider. */
@Composable
fun AccessibilitySettingsContent(
    state: UiState,
    onAccessibilityHelperChange: (Boolean) -> Unit,
    onLaunchDelayChange: (Int) -> Unit,
    context: Context
) {
    // The switch shows only the saved preference, which can differ from whether the service is
    // actually enabled; the status row below shows the service state.
    SwitchRow(
        title = stringResource(R.string.use_accessibility),
        subtitle = stringResource(R.string.use_accessibility_summary),
        checked = state.settings.useAccessibilityHelper,
        onChange = onAccessibilityHelperChange
    )

    Row(
        modifier = Modifier.padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the text beside it carries the same status.
        // Its tint is primary when the service is on and muted otherwise.
        Icon(
            imageVector = Icons.Rounded.Accessibility,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = if (state.accessibilityServiceEnabled) MaterialTheme.colorScheme.primary
            else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = if (state.accessibilityServiceEnabled)
                stringResource(R.string.accessibility_enabled)
            else
                stringResource(R.string.accessibility_disabled),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    Spacer(Modifier.height(8.dp))
    // FLAG_ACTIVITY_NEW_TASK lets the passed context start the activity even if it is not an
    // Activity, which would otherwise throw.
    OutlinedButton(
        onClick = {
            context.startActivity(
                Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        },
        shape = RoundedCornerShape(12.dp)
    ) { Text(stringResource(R.string.open_accessibility_settings)) }

    HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
    // The slider shows the stored delay in milliseconds and reports new values only through
    // onLaunchDelayChange.
    DelaySlider(
        ms = state.settings.launchDelayMs,
        onChange = onLaunchDelayChange
    )
}
