/*
 * Hosts the new-folder page. A switch on top, held in typeItem, chooses between an empty folder
 * and an import. The part below is a NewFolderSubFragment built for that choice. Once the view
 * exists, the part is placed on a fresh start. After that, each change of the switch replaces the
 * part, until onDestroyView removes the callback.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.CreateSongListManager.CreateType
import com.tencent.blackkey.databinding.NewFolderTypeSelectBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

/**
 * The new-folder page (portal://blackkey/new_folder, for a signed-in user): a choice between making
 * an empty folder and importing a song list, over the part that does it (NewFolderSubFragment, by
 * [NewFolderSubFragment.ARG_TYPE], which the page's own ARG_TYPE picks first).
 */
@Destination(
    url = "portal://blackkey/new_folder",
    description = "新建歌单",
    launcher = "fragment",
    rules = ["login"]
)
class NewFolderFragment : BaseFragment() {

    override val showVinyl: Boolean = false

    /** Selected: import a song list; else make an empty folder. */
    private val typeItem = NewFolderTypeItem()

    private val typeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showType()
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.new_folder_fragment, container, false)
        val typeSelect: NewFolderTypeSelectBinding = DataBindingUtil.inflate(
            inflater, R.layout.new_folder_type_select, root.findViewById(R.id.new_folder_type), true)
        typeSelect.lifecycleOwner = this
        // After a restore, the part already in the container carries the type last shown, so its
        // arguments win over the page's own. A missing ARG_TYPE reads as 0, so the switch starts
        // on import only if 0 is Import's ordinal.
        val shown = childFragmentManager.findFragmentById(R.id.new_folder_container)?.arguments ?: arguments
        typeItem.selected.set(shown?.getInt(NewFolderSubFragment.ARG_TYPE) == CreateType.Import.ordinal)
        typeSelect.item = typeItem
        return root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle("新建歌单")
        // After a restore, the fragment manager brings the last part back itself. Calling showType
        // there would swap it for a fresh one.
        if (savedInstanceState == null) {
            showType()
        }
        // The callback is added after the switch was set in doOnCreateView, so that first set
        // places no part.
        typeItem.selected.addOnPropertyChangedCallback(typeCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        typeItem.selected.removeOnPropertyChangedCallback(typeCallback)
    }

    private fun showType() {
        // Each change builds a new part whose ARG_TYPE is the ordinal of Build or Import. The
        // replace drops the part the container held before.
        val type = if (typeItem.selected.get()) CreateType.Import else CreateType.Build
        val part = NewFolderSubFragment().apply {
            arguments = Bundle().apply { putInt(NewFolderSubFragment.ARG_TYPE, type.ordinal) }
        }
        childFragmentManager.beginTransaction().replace(R.id.new_folder_container, part).commit()
    }
}
