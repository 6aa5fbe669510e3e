package com.tencent.blackkey.frontend.usecases.rating.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.databinding.RatingFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.rating.viewmodel.RatingViewModel

/**
 * The rating page (portal://blackkey/rating), opened in the now-playing page's bottom sheet: the
 * average score and how many rated ([ARG_RATING], [ARG_TOTAL]), and a bar for the user's own
 * score ([ARG_MY_RATING], 0 when not rated yet). Its close button closes the sheet.
 */
class RatingFragment : BaseFragment() {

    override var showVinyl: Boolean = false

    private lateinit var binding: RatingFragmentBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RatingFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        val viewModel = ViewModelProviders.of(this).get(RatingViewModel::class.java)
        if (savedInstanceState == null) {
            val args = arguments ?: Bundle()
            viewModel.show(
                (args.get(ARG_RATING) as? Number)?.toFloat() ?: -1f,
                (args.get(ARG_TOTAL) as? Number)?.toInt(),
                (args.get(ARG_MY_RATING) as? Number)?.toInt() ?: 0
            )
        }
        binding.setViewModel(viewModel)
        binding.button.setOnClickListener { onBackPressed() }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {}

    /** Back goes to the page whose sheet holds this one, which closes the sheet. */
    override fun onBackPressed(): Boolean =
        (parentFragment as? BaseFragment)?.onBackPressed() ?: super.onBackPressed()

    companion object {
        const val ARG_RATING = "rating"
        const val ARG_TOTAL = "total"
        const val ARG_MY_RATING = "myRating"
    }
}
