/*
 * Hosts one of two new-song-list screens, chosen by an int argument. onCreate turns ARG_TYPE into
 * a CreateType by enum index. doOnCreateView inflates the layout, builds the matching view model
 * behind the shared NewFolderSubViewModel type, and binds it to the layout. It also forwards every
 * non-null invokeEvent the view model posts to onInvoke.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.CreateSongListManager.CreateType
import com.tencent.blackkey.databinding.NewFolderSubFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment

class NewFolderSubFragment : BaseFragment() {

    private lateinit var type: CreateType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the Bundle lacks ARG_TYPE, getInt returns 0 and the first constant is chosen. An
        // index outside the enum throws ArrayIndexOutOfBoundsException. If there is no arguments
        // Bundle at all, the !! throws.
        type = CreateType.values()[arguments!!.getInt(ARG_TYPE)]
    }

    private lateinit var binding: NewFolderSubFragmentBinding

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_folder_sub_fragment, container, false)
        binding.lifecycleOwner = this
        // This when is used as an expression and has no else branch, so it compiles only because
        // Build and Import cover every CreateType.
        val viewModel: NewFolderSubViewModel = when (type) {
            CreateType.Build -> {
                ViewModelProviders.of(this)
                    .get(NewFolderViewModel::class.java)
            }
            CreateType.Import -> {
                // The import view model's factory takes the inflated WebView, so this branch
                // depends on the binding being inflated above.
                ViewModelProviders.of(this, NewFolderImportViewModel.Factory(binding.webView))
                    .get(NewFolderImportViewModel::class.java)
            }
        }
        registerFunctionInvoker(this, viewModel)
        binding.setModel(viewModel)
        // Observation is tied to the fragment's lifecycle. Null values are skipped, so only real
        // events reach onInvoke.
        viewModel.invokeEvent.observe(this, Observer { event ->
            if (event != null) {
                onInvoke(event)
            }
        })
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
    }
}
