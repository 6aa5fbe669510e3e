// Stand-in for the maker's performance SDK (XPM): the smoothness score a monitor hands to the
// client's reporter; the stand-in's monitors make none.
package com.qqmusic.xpm.data

class SmoothScoreParams
