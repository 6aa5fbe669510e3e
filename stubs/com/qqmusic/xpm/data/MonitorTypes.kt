// Stand-in for the maker's performance SDK (XPM): the monitor type bits (view pager 1, list scroll 2,
// click 4, type 8).
package com.qqmusic.xpm.data

object MonitorTypes {
    fun allTypes(): List<Int> = listOf(1, 2, 4, 8)
}
