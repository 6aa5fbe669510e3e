/*
 * Dialog content that reads a song id, a play-all flag, a recommend type and an optional
 * serializable recommended media from its arguments in onCreate. onCreateView then passes these to
 * a view model factory and binds the resulting view model to the inflated layout. onCreate must
 * run first, because recommendType is lateinit and is read when the factory is built.
 */
package com.tencent.blackkey.frontend.usecases.nocopyright

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.NoCopyRightDialogBinding
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentFragment
import com.tencent.portal.annotations.Destination

import java.io.Serializable

@Destination(
    url = "portal://blackkey/no_copyright",
    launcher = "dialog_fragment",
    rules = [],
    description = "无版权提示")
class NoCopyrightFragment : DialogContentFragment() {

    private var originSongId: Long = -1
    private var isPlayAll: Boolean = false
    private var recommendMedias: Serializable? = null
    private lateinit var recommendType: RecommendType

    private lateinit var binding: NoCopyRightDialogBinding

    /**
     * SerializedName lets Gson map the strings "0" to "3" onto these constants.
     */
    enum class RecommendType(val serverValue: Int) {
        @SerializedName("0") NO_RECOMMEND(0),
        @SerializedName("1") MV(1),
        @SerializedName("2") OTHER_VERSION(2),
        @SerializedName("3") OTHER_SONG(3);

        companion object {
            /**
             * first throws NoSuchElementException when no constant matches, e.g. a server value of
             * 4.
             */
            fun fromServer(serverValue: Int) = values().first { it.serverValue == serverValue }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without an arguments bundle.
        arguments!!.run {
            originSongId = getLong(ARG_ORIGIN_SONG_ID, -1L)
            isPlayAll = getBoolean(ARG_IS_PLAYALL, false)
            recommendMedias = getSerializable(ARG_RECOMMEND_MEDIA)
            // A missing key falls back to 0, which maps to NO_RECOMMEND.
            recommendType = RecommendType.fromServer(
                getInt(ARG_RECOMMEND_TYPE, RecommendType.NO_RECOMMEND.serverValue)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.no_copy_right_dialog, container, false)
        binding.setLifecycleOwner(this)

        // The media list is empty for NO_RECOMMEND or absent media; otherwise it holds the single
        // Serializable, e.g. type 2 with media gives listOf(media).
        val factory = NoCopyRightViewModel.NoCopyrightViewModelFactory(
            originSongId,
            isPlayAll,
            recommendType,
            if (recommendType == RecommendType.NO_RECOMMEND || recommendMedias == null) emptyList() else listOf(recommendMedias!!)
                , this)
        val viewModel =
                ViewModelProviders.of(this, factory).get(NoCopyRightViewModel::class.java)
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Callers must put values under these keys for onCreate to find them; otherwise the
         * defaults apply.
         */
        const val ARG_ORIGIN_SONG_ID = "ARG_ORIGIN_SONG_ID"
        const val ARG_IS_PLAYALL = "ARG_IS_PLAYALL"
        const val ARG_RECOMMEND_TYPE = "ARG_RECOMMEND_TYPE"
        const val ARG_RECOMMEND_MEDIA = "ARG_RECOMMEND_MEDIA"
    }
}
