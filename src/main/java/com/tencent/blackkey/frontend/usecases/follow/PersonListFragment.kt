/*
 * Shows one of four people lists, chosen by the fragment arguments, for a given user id.
 * doOnCreateView inflates the binding. doOnViewCreated reads the list type and user id, builds the
 * matching view model through PersonListViewModelFactory, binds it, and reloads it when the parent
 * fragment's resume event emits true. The same type value also picks a fixed path node id, and a
 * paging scroll listener is attached to the recycler view. Both argument keys must be present, or
 * setup throws.
 */
package com.tencent.blackkey.frontend.usecases.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.PersonFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.utils.PagingScrollListener

class PersonListFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    private val TAG = "PersonListFragment"
    /**
     * Assigned in doOnCreateView, so reading scrollingView before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PersonFragmentBinding

    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.person_fragment, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, bundle: Bundle?) {
        // getInt returns 0 for a missing key instead of null, so this throw fires only when
        // arguments is null. A missing KEY_TYPE yields 0, which reaches the else branch below and
        // throws IllegalStateException.
        val type: Int = arguments?.getInt("KEY_TYPE") ?: throw RuntimeException(
            "should pass type")

        // getString returns null for a missing key, so a missing user id or missing arguments both
        // throw here.
        val userId: String = arguments?.getString("KEY_USER_ID") ?: throw RuntimeException(
            "should pass userId")

        val personListViewModelFactory = PersonListViewModelFactory(
            userId, application)

        val viewModelFactory = personListViewModelFactory as ViewModelProvider.Factory
        // The provider is scoped to this fragment, so the factory, which carries userId and
        // application, builds the view model only when none is already stored.
        val factory = ViewModelProviders.of(this, viewModelFactory)
        // Type 1 gives followers, 2 recommend, 3 following and 4 followed; any other value throws.
        val viewModel = factory.get(when (type) {
            1 -> {
                FollowersViewModel::class.java
            }
            2 -> {
                RecommendViewModel::class.java
            }
            3 -> {
                FollowingViewModel::class.java
            }
            4 -> {
                FollowedViewModel::class.java
            }
            else -> throw IllegalStateException("unknown type = $type")
        })

        binding.setItem(viewModel)
        // Reload the list whenever the parent fragment signals true
        addDisposable((parentFragment as BaseFragment).resumeEvent.subscribe {
            if (it) {
                viewModel.reload()
            }
        })

        // Mirrors the type mapping above to set a fixed node id, for example type 3 sets 1001.
        mediaPathNode.nodeId = when (type) {
            1 -> {
                1002
            }
            2 -> {
                0
            }
            3 -> {
                1001
            }
            4 -> {
                302
            }
            else -> throw IllegalStateException("unknown type = $type")
        }

        // Every view model class selected above must implement IPaging, or this cast throws.
        binding.recyclerView.addOnScrollListener(PagingScrollListener(viewModel as IPaging,
            2))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
