/*
 * Hosts the local-media screen. doOnCreateView inflates the shared list layout, makes its toolbar
 * the action bar with an up button and no built-in title, and places a LocalSongFragment in the
 * layout's container. doOnViewCreated then sets the title text.
 */
package com.tencent.blackkey.frontend.usecases.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.CommonListLayoutActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.local.music.LocalSongFragment
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/local", description = "本地媒体", launcher = "fragment")
class LocalMediaActivity : BaseFragment() {

    private lateinit var binding: CommonListLayoutActivityBinding

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.common_list_layout_activity, container, false)
        // Lets LiveData-bound views in the layout update while this fragment's lifecycle is
        // active.
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, LocalSongFragment(), "LocalSongFragment")
            .commit()

        // Same id as the @PathNodeProvider on LocalSongFragment, so this path node matches the
        // song list placed above.
        mediaPathNode.nodeId = 400

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(ResourceUtils.getString(R.string.LOCAL_CN, null))
    }
}
