/*
 * Checks that SplitScreenAccessibilityService.isEnabled reads the colon-separated Settings.Secure
 * list of enabled accessibility services. It must find its own component written either with the
 * full class name or in the short form starting with a dot. It must reject another service from
 * the same package.
 */
package top.syreno.splitpair.service

import android.provider.Settings
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import top.syreno.splitpair.appContext

@RunWith(AndroidJUnit4::class)
class SplitScreenAccessibilityServiceTest {
    @Test
    fun isEnabledReadsTheSystemListInLongAndShortForm() {
        fun enabledWith(services: String): Boolean {
            Settings.Secure.putString(appContext.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services)
            return SplitScreenAccessibilityService.isEnabled(appContext)
        }
        // This reads before any write, so the setting is still absent and the result is false.
        val noSetting = SplitScreenAccessibilityService.isEnabled(appContext)
        assertEquals(
            listOf(false, true, true, false),
            listOf(
                noSetting,
                enabledWith("com.other/.Reader:top.syreno.splitpair/top.syreno.splitpair.service.SplitScreenAccessibilityService"),
                enabledWith("top.syreno.splitpair/.service.SplitScreenAccessibilityService"),
                enabledWith("top.syreno.splitpair/.service.OtherService"),
            ),
        )
    }
}
