package com.tencent.blackkey.frontend.usecases.image.viewmodel

import android.os.Parcelable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.blackkey.frontend.utils.getActivity

/**
 * The image preview page: [imageUrl] is the image shown, [reportScene] the scene that opened it;
 * a tap on the image closes the page.
 */
class ImageViewModel : ViewModel() {
    @JvmField
    val imageUrl = MutableLiveData<String>()

    var reportScene: Parcelable? = null

    fun onClick(view: View) {
        view.getActivity()?.onBackPressed()
    }
}
