package com.tencent.component.song

import com.google.gson.Gson

/** The shared Gson of the song component. */
val gson: Gson
    get() = GsonProvider.getGson()
