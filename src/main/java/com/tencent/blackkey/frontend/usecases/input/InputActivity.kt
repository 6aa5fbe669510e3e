package com.tencent.blackkey.frontend.usecases.input

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.route.NativeActivity
import com.tencent.blackkey.databinding.InputActivityBinding
import com.tencent.blackkey.frontend.usecases.input.viewmodel.InputViewModel
import java.io.Serializable

/**
 * The text input a web page opens (portal://blackkey/web_plugin/input): an edit box set up by
 * [Config], with a length tip. The action button commits the text, which goes back as the result
 * ([EXTRA_TEXT]); leaving otherwise cancels.
 */
class InputActivity : NativeActivity() {

    /** How the input is set up: its draft id, hint, starting text, action key, lines and limit. */
    class Config(
        @JvmField val id: String = "",
        @JvmField val hint: String = "",
        @JvmField val defaultText: String = "",
        @JvmField val action: String = "done",
        @JvmField val maxLines: Int = 1,
        @JvmField val limit: Int = Int.MAX_VALUE,
        @JvmField val tipThreshold: Int = 0
    ) : Serializable

    companion object {
        const val ARG_CONFIG = "ARG_CONFIG"
        const val EXTRA_TEXT = "EXTRA_TEXT"
    }

    private lateinit var binding: InputActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = intent.getSerializableExtra(ARG_CONFIG) as? Config ?: Config()
        val viewModel = ViewModelProvider(this, Factory(application, config)).get(InputViewModel::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.input_activity)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        viewModel.setState(InputViewModel.InputState.Normal)

        binding.actionButton.setOnClickListener {
            viewModel.enter()
        }
        viewModel.text.observe(this, Observer { text ->
            if (text != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TEXT, text))
                finish()
            }
        })
    }

    private class Factory(private val application: Application, private val config: Config) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = InputViewModel(application, config) as T
    }
}
