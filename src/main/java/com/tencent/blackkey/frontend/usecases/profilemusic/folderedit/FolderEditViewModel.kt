package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import android.app.Application
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecase.upload.pic.PicUploadUseCase
import com.tencent.blackkey.backend.usecase.upload.pic.UploadType
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.remote.FolderChangeEvent
import com.tencent.blackkey.backend.usecases.userdata.remote.UserDataRequest
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.TagEditFragment
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.portal.Portal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The edit page of the user's folder [folderId], as the list of its rows (folder_edit_activity):
 * the picture, the title, the introduction and the tags. A tap on the picture asks the page to
 * let the user choose another ([modelFunction]); the chosen one is uploaded and set as the
 * folder's picture; a tap on the tags opens the tag editor. The title and introduction typed are
 * saved when the page is left.
 */
class FolderEditViewModel private constructor(application: Application, private val folderId: Long, private val rows: Rows) :
    BkViewModel(application), ICellContainer by rows, Observable by rows {

    constructor(application: Application, folderId: Long) : this(application, folderId, Rows())

    /** The rows, each bound to its layout. */
    class Rows : IListViewModel(0L, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                .map(FolderEditPicItem::class.java, BR.item, R.layout.folder_edit_pic_cell)
                .map(FolderEditPropertyNameItem::class.java, BR.item, R.layout.folder_edit_property_name_cell)
                .map(FolderEditTitleViewModel::class.java, BR.item, R.layout.folder_edit_title_input_cell)
                .map(FolderEditIntroInputItem::class.java, BR.item, R.layout.folder_edit_intro_input_cell)
                .map(FolderEditTagItem::class.java, BR.item, R.layout.folder_edit_tag_cell)
        )
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    val modelFunction = MutableLiveData<ModelFunction>()

    private val picItem = FolderEditPicItem(View.OnClickListener { modelFunction.value = ModelFunction.CHOOSE_PIC })

    /** The folder's picture. */
    val folderPic = picItem.picUrl

    private val titleItem = FolderEditTitleViewModel()

    private val introItem = FolderEditIntroInputItem()

    private val tagItem = FolderEditTagItem()

    /** The title and introduction as loaded; null until the folder is. */
    private var loaded: Pair<String, String>? = null

    /** The list the page binds. */
    val item: FolderEditViewModel
        get() = this

    private val folders
        get() = context.getManager(UserDataManager::class.java).selfFolderManager

    init {
        rows.addAll(listOf(picItem,
            FolderEditPropertyNameItem("标题"), titleItem,
            FolderEditPropertyNameItem("简介"), introItem,
            FolderEditPropertyNameItem("标签"), tagItem))
        // A tap on the tags opens the tag editor; the tags it saves show here.
        rows.rootOperationDelegation = { _, view, operation, item ->
            if (operation == 99 && (item === tagItem || item is TagItemViewModel)) {
                Portal.from(view.context).url("portal://blackkey/folder_edit/tag").param(TagEditFragment.ARG_FOLDER_ID, folderId).go()
                true
            } else false
        }
        autoDispose(folders.observeFolderChanges().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it is FolderChangeEvent.TagsChanged && it.folderId == folderId) tagItem.show(it.tags)
        })
        load()
    }

    private fun load() {
        rows.loadState.set(LoadState.Loading)
        autoDispose(folders.getFolder(folderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (folderPic.get().isNullOrEmpty()) folderPic.set(it.info.picture)
                titleItem.text.set(it.info.title)
                introItem.text.set(it.info.desc)
                loaded = it.info.title to it.info.desc
                tagItem.show(it.tags)
                rows.loadState.set(LoadState.Idle)
            }, {
                rows.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    /** Uploads the picture at [path] and makes it the folder's picture. */
    fun onPicChosen(path: String) {
        modelFunction.value = ModelFunction.LOADING_SHOW
        autoDispose(context.getManager(UseCaseHandler::class.java)
            .execute(PicUploadUseCase(), PicUploadUseCase.UploadParams(UploadType.FolderPic.value, path))
            .flatMap { response ->
                val url = response.body.url
                if (url.isNullOrEmpty()) throw IllegalStateException("上传失败 ${response.body.code}: ${response.body.message}")
                folders.sync(UserDataRequest.SetFolderPicture(folderId, url)).map { url }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                modelFunction.value = ModelFunction.LOADING_HIDE
                folderPic.set(it)
            }, {
                modelFunction.value = ModelFunction.LOADING_HIDE
                ToastUtil.showToast(it.localizedMessage)
            }))
    }

    /** The page is left: the title and introduction that the user changed are saved (a title not blank). */
    override fun onCleared() {
        super.onCleared()
        val (title, desc) = loaded ?: return
        val newTitle = titleItem.text.get().orEmpty()
        val newDesc = introItem.text.get().orEmpty()
        listOfNotNull(
            UserDataRequest.SetFolderTitle(folderId, newTitle).takeIf { newTitle != title && newTitle.isNotBlank() },
            UserDataRequest.SetFolderDesc(folderId, newDesc).takeIf { newDesc != desc }
        ).forEach { request -> folders.sync(request).subscribe({}, { ToastUtil.showToast(it.localizedMessage) }) }
    }
}

/** Makes the FolderEditViewModel of the folder [folderId]. */
class FolderEditViewModelFactory(private val application: Application, private val folderId: Long) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FolderEditViewModel(application, folderId) as T
    }
}
