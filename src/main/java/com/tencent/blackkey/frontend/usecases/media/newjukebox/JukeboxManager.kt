/*
 * Holds the jukebox display mode, saves it in the private "Jukebox" preferences and mirrors it
 * into modeEvent. onCreate must run before any mode change, because updateMode writes through sp.
 * Changes from changeToNext and from outside code setting modeEvent both pass through the mode
 * setter.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox

import android.content.Context
import android.content.SharedPreferences
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

class JukeboxManager : IManager {

    var mode: JukeboxMode = JukeboxMode.Normal
        /**
         * Only a new value is saved and published; this check ends the loop in which updateMode
         * sets modeEvent and its callback sets mode again.
         */
        private set(value) {
            if (field != value) {
                field = value
                updateMode(value)
            }
        }

    val modeEvent: ObservableField<JukeboxMode> = ObservableField(mode)

    private lateinit var sp: SharedPreferences

    fun changeToNext() = when (mode) {
        JukeboxMode.Normal -> JukeboxMode.Album
        JukeboxMode.Album -> JukeboxMode.Normal
    }.also {
        mode = it
    }

    override fun onCreate(context: ModularContext) {
        sp = (context as BaseContext).getSharedPreferences("Jukebox", Context.MODE_PRIVATE)
        // Restores the saved ordinal; a stored value outside the enum's range throws.
        mode = JukeboxMode.values()[sp.getInt(KEY_MODE, JukeboxMode.Normal.ordinal)]

        modeEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                mode = modeEvent.get() ?: JukeboxMode.Normal
            }
        })
    }

    override fun onDestroy(context: ModularContext) {
    }

    private fun updateMode(mode: JukeboxMode) {
        sp.edit().putInt(KEY_MODE, mode.ordinal).apply()
        modeEvent.set(mode)
    }

    private companion object {
        private const val KEY_MODE = "mode"
    }

    /**
     * Modes are saved by ordinal, so reordering these entries changes what already saved values
     * mean.
     */
    enum class JukeboxMode(val displayName: String) {
        Normal("默认"),
        Album("专辑"),
    }
}
