/*
 * Reads the day, the month and the year of an epoch-millis Long in the default time zone, using a
 * fresh Calendar on each call; also holds a shared yyyy-MM-dd formatter.
 */
package com.tencent.blackkey.utils

import java.text.SimpleDateFormat
import java.util.Calendar

val sDateFormat = SimpleDateFormat("yyyy-MM-dd")

fun  Long.getCalendar(field: Int)= Calendar.getInstance().apply {
     timeInMillis = this@getCalendar
}.get(field)

val  Long.day get() = getCalendar(Calendar.DAY_OF_MONTH)
/**
 * Calendar.MONTH counts from 0, so January becomes 1.
 */
val  Long.month get() = getCalendar(Calendar.MONTH) + 1
val  Long.year get() = getCalendar(Calendar.YEAR)
