/*
 * Inflates the cover list screen, binds it to the root cell of the activity-scoped
 * MooCoverListViewModel, and wires the top bar's title and back button. The view model comes from
 * the activity's ViewModelProvider, so every fragment of that activity that asks for the same
 * class gets the same instance. The snap helper is attached in a runnable posted to the root view,
 * so it runs later on the main thread rather than during inflation. clearCache is run each time
 * the view is destroyed.
 */
package com.tencent.blackkey.frontend.usecase.moocover.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.route.NativeFragment
import com.tencent.blackkey.databinding.MooCoverContentListActivityBinding
import com.tencent.blackkey.backend.route.MOORouteType
import com.tencent.blackkey.frontend.usecase.moocover.GallerySnapHelper
import com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel.MooCoverListViewModel

class CoverContentListFragment : NativeFragment(), MOORouteType {

	private lateinit var binding: MooCoverContentListActivityBinding

	private var viewCache: HashMap<*, *>? = null
	lateinit var viewModel: MooCoverListViewModel

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = MooCoverContentListActivityBinding.inflate(inflater, container, false)
		// Making the fragment the lifecycle owner lets LiveData-backed expressions in the layout
		// update while the fragment is active.
		binding.setLifecycleOwner(this)

		binding.topBar.findViewById<TextView>(R.id.title)?.text = "MY MOO COVER"
		binding.topBar.findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
			requireActivity().onBackPressed()
		}

		// Scoped to the activity rather than this fragment, so the instance and its rootCell
		// outlive this fragment's view.
		viewModel = ViewModelProvider(requireActivity()).get(MooCoverListViewModel::class.java)

		binding.setItem(viewModel.rootCell)
		binding.root.post {
			GallerySnapHelper().attachToRecyclerView(binding.list)
		}


		return binding.root
	}

	override fun isRequired(): Boolean {
		return false
	}

	override fun clearCache() {
		if (viewCache == null) {
			return
		}

		viewCache!!.clear()
	}

	override val defaultValue: Int get() {
		return -1
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearCache()
	}

}
