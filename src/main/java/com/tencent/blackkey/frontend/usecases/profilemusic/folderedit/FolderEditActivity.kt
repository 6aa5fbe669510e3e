/*
 * A fragment that edits one folder, identified by an id in its arguments. It inflates a data-bound
 * layout and builds a view model keyed by that id. It then binds the model's item to the layout.
 * Control comes back from the view model through a ModelFunction LiveData, which this screen
 * observes to open an image picker or to show and hide a loading overlay. The binding is lateinit,
 * so doOnCreateView must run before doOnViewCreated.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.databinding.FolderEditActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseActivity
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.baseactivity.fetchLoadImage
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.portal.annotations.Destination
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

@Destination(url = "portal://blackkey/folder_edit", launcher = "fragment", description = "歌单详情编辑页面")
@PathNodeProvider(id = 2700)
class FolderEditActivity : BaseFragment() {
    private val TAG = FolderEditActivity::class.java.simpleName

    private var folderId: Long = 0

    private lateinit var viewModel: FolderEditViewModel
    private lateinit var binding: FolderEditActivityBinding

    override var showVinyl = false

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.folder_edit_activity, container, false)
        // Setting the lifecycle owner lets LiveData-backed expressions in the layout update while
        // this fragment is active.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbar(binding.toolbar)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
        setTitle("编辑歌单")

        // The current value 0 is the default when the key is absent, and 0 is rejected just below.
        folderId = arguments!!.getLong(KEY_FOLDER_ID, folderId)

        // A missing or zero id throws, so the screen never opens without a folder; for example,
        // arguments without KEY_FOLDER_ID leave folderId at 0.
        if (folderId == 0L) {
            throw RuntimeException("folderId=$folderId")
        }

        val folderPic = arguments!!.getString(KEY_FOLDER_PIC)

        // The factory supplies the application and folderId, and the model is scoped to this
        // fragment.
        viewModel = ViewModelProviders.of(this, FolderEditViewModelFactory(application, folderId)).get(FolderEditViewModel::class.java)
        binding.setItem(viewModel.item)

        // A passed picture overrides the model's folderPic only when it is non-null and non-empty.
        if (!folderPic.isNullOrEmpty()) {
            viewModel.folderPic.set(folderPic)
        }

        val functionObserver = object : Observer<ModelFunction> {
            override fun onChanged(function: ModelFunction?) {
                Logger.i(TAG, "[onCreate] function=$function")
                when (function) {
                    ModelFunction.CHOOSE_PIC -> {
                        // Requests an image with arguments 1000 and false. The chosen result
                        // reaches onPicChosen on the main thread, and errors are shown as a toast.
                        val disposables = activity!!.fetchLoadImage(
                                1000,
                                false)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    viewModel.onPicChosen(it)
                                }, Consumer {
                                    ToastUtil.showToast(it.localizedMessage)
                                })
                        addDisposable(disposables)
                    }

                    // The cast assumes the host activity is a BaseActivity and throws otherwise.
                    ModelFunction.LOADING_SHOW -> (activity as BaseActivity).showLoading("正在上传")
                    ModelFunction.LOADING_HIDE -> (activity as BaseActivity).hideLoading()
                    // The observer receives a nullable value, so the when needs a null branch to
                    // be exhaustive.
                    null -> Unit
                }
            }
        }

        viewModel.modelFunction.observe(this, functionObserver)
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard when the screen stops, so it does not stay open after leaving.
        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The folder id is a required non-zero Long, while the picture string is optional.
         */
        const val KEY_FOLDER_ID = "KEY_FOLDER_ID"
        const val KEY_FOLDER_PIC = "KEY_FOLDER_PIC"
    }
}
