/*
 * Describes a user-facing message as a string resource id plus one optional text argument.
 */
package top.syreno.splitpair.ui

import androidx.annotation.StringRes

data class UiMessage(@param:StringRes val resId: Int, val arg: String? = null)
