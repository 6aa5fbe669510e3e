package com.tencent.blackkey.frontend.usecases.rating.viewmodel

import android.widget.SeekBar
import androidx.databinding.adapters.SeekBarBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The rating page's state (rating_fragment): the average score and how many rated, and the
 * user's own score on the bar. A score the user drags onto the bar marks it as theirs.
 */
class RatingViewModel : ViewModel() {

    /** The average score; negative while too few have rated for one. */
    @JvmField
    val rating = MutableLiveData<Float>()

    /** How many have rated; null when nobody has. */
    @JvmField
    val total = MutableLiveData<Int>()

    /** Whether the bar holds the user's own score. */
    @JvmField
    val marked = MutableLiveData<Boolean>(false)

    /** The user's score, the bar's progress. */
    @JvmField
    val count = MutableLiveData<Int>(0)

    @JvmField
    val changeListener = SeekBarBindingAdapter.OnProgressChanged { _: SeekBar, _: Int, fromUser: Boolean ->
        if (fromUser) marked.value = true
    }

    /** Shows [rating] by [total] people, and the user's [myRating] (0: not rated yet). */
    fun show(rating: Float, total: Int?, myRating: Int) {
        this.rating.value = rating
        this.total.value = total
        count.value = myRating
        marked.value = myRating > 0
    }
}
