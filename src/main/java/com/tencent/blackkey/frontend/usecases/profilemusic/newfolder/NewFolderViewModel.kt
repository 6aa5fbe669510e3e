/*
 * Makes an empty folder from a name of at most 20 characters. Each change of the name enables the
 * confirm button when the name is not blank. A tap on the enabled button asks
 * CreateSongListManager for a new Normal folder with the trimmed name. Success finishes the page;
 * a failure shows an error and allows another try.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.app.Application
import androidx.databinding.Observable
import com.tencent.blackkey.backend.usecases.userdata.CreateSongListManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.component.song.persistence.MusicListType
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Makes a new folder from the name typed: the confirm button is enabled once the name is not
 * blank, and the page finishes when the folder has been made.
 */
class NewFolderViewModel(application: Application) : NewFolderSubViewModel(application) {

    private val nameItem = NewFolderEditItem("歌单名称", "请输入歌单名称", 20)

    private val confirmItem = NewFolderItem("完成")

    init {
        listModel.add(nameItem)
        listModel.add(confirmItem)
        nameItem.inputField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Blank counts whitespace, so "  " keeps the button off. This holds because trim
                // would leave an empty name.
                confirmItem.enabled.set(!nameItem.inputField.get().isNullOrBlank())
            }
        })
        confirmItem.operationDelegation = { _, operation, _ ->
            if (operation == 99 && confirmItem.enabled.get()) {
                // The enabled check means the text was set and not blank. trim turns " Rock " into
                // "Rock".
                build(nameItem.inputField.get()!!.trim())
                true
            } else {
                false
            }
        }
    }

    private fun build(name: String) {
        // Turning the button off first keeps a second tap from asking for a second folder while
        // this one runs.
        confirmItem.enabled.set(false)
        invoke(IFunc.Loading("正在创建"))
        autoDispose(context.getManager(CreateSongListManager::class.java).buildNewFolder(name, MusicListType.Normal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                invoke(IFunc.HideLoading)
                invokeEvent.value = IFunc.Finish
            }, {
                invoke(IFunc.HideLoading)
                confirmItem.enabled.set(true)
                ErrorUi.presentError("创建歌单失败", it)
            }))
    }
}
