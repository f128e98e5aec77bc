/*
 * Lists the four currency kinds, each paired with the drawable resource id shown as its icon.
 */
package com.telrotix.app.splitwishenchantsimulator.model.boxitem

import androidx.annotation.DrawableRes
import com.telrotix.lynsimulator.R

enum class ZemKind(@DrawableRes val icon: Int) {
    BLUE(R.drawable.icon_bluezem),
    GOLD(R.drawable.icon_gold),
    RED(R.drawable.icon_redzem),
    PURPLE(R.drawable.icon_purplezem)
}
