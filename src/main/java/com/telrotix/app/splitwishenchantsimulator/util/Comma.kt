/*
 * Formats Int and Long with three-digit grouping, e.g. 1234567 becomes 1,234,567.
 */
package com.telrotix.app.splitwishenchantsimulator.util

import java.text.DecimalFormat

fun Int.addComma(): String {
    return DecimalFormat("##,###,###").format(this)
}

fun Long.addComma(): String {
    return DecimalFormat("##,###,###").format(this)
}
