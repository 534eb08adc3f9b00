/*
 * Holds one call participant's screen state: the member, its initial, its grid position and flags,
 * and the surface, view and resolution tied to it.
 */
package com.ti2.zzaltok.ui.tel

import com.ti2.zzaltok.common.data.MemberObject

data class CallScreenMemberData(
    var user: MemberObject,
    var initial: String,
    var position: Int? = -1,
    var isSelected: Boolean? = false,
    var isMainView: Boolean? = false,
    var surface: MySurfaceLayout? = null,
    var isCallOwner: Boolean? = false,
    var isExpanded: Boolean = false,
    var view: CallScreenMemberView? = null,
    var resolution: String? = null
)
