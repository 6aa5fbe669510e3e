/*
 * Shows a checkable list with a select-all toggle. It binds the inflated layout to a
 * ScanCustomFilesViewModel built over scanSource and redraws all bindings when dataChanged fires.
 * The select-all button flips the select flag, copies it to each cell and swaps its own label.
 */
package com.tencent.blackkey.frontend.usecases.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.ScanCustomFilesFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.utils.ResourceUtils

class ScanCustomFilesFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {

    private val TAG = "ScanCustomFilesFragment"
    override var showVinyl: Boolean = false
    private lateinit var binding: ScanCustomFilesFragmentBinding
    /**
     * binding is lateinit, so reading this before doOnCreateView throws.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    val scanSource = MutableLiveData<List<String>>()

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.scan_custom_files_fragment, container, false)

        // The !! turns a null result from bind into an exception.
        binding = DataBindingUtil.bind(view)!!

        ScanCustomFilesViewModel(scanSource).let {
            // With the fragment as owner, updates stop once its lifecycle is destroyed.
            it.dataChanged.observe(this, object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    binding.invalidateAll()
                }
            })
            binding.item = it
        }

        binding.selectAllView.setOnClickListener {
            binding.item?.let {
                // A null select value throws here. For example, false becomes true, and every cell
                // becomes checked.
                it.select.set(!it.select.get()!!)
                // Only ScanEntranceCell items have a checked flag. Other items are skipped.
                for (cell in it.items.asSequence()
                        .filter { it is ScanEntranceCell }
                        .map { it as ScanEntranceCell }
                        .toList()) {
                    cell.checked.set(it.select.get())
                }
                // The label names the next action. After selecting all, it reads unselect_all.
                binding.selectAllView.text = ResourceUtils.getString(if (it.select.get()!!) {
                    R.string.unselect_all
                } else {
                    R.string.select_all
                }, null)
            }
        }
        return view
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
