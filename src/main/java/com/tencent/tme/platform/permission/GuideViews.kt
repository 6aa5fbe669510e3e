/*
 * Builds the guide views that GuidePermissionImpl returns. createDefaultView and createTextView
 * compose a title that colors the bracketed name, and createGuideView inflates the toggle layout
 * around any message. Each method inflates without a parent, so the caller must attach the
 * returned view, and each wires the layout's button to the given onClick.
 */
package com.tencent.tme.platform.permission

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.tencent.tme.platform.permission.databinding.PermissionGuideBinding
import com.tencent.tme.platform.permission.databinding.PermissionTextGuideBinding
import com.tencent.tme.platform.permission.helper.PermissionHelper

object GuideViews {
    fun createDefaultView(context: Context, onClick: () -> Unit): View {
        val appName = PermissionHelper.getAppLabel(context)
        val color = PermissionHelper.getPermissionStatus(context)
        // The wording matches the HTML guides, but the color comes from a ForegroundColorSpan on
        // the bracketed name rather than from markup.
        val title = SpannableStringBuilder("在列表中找到")
            .append("【$appName】", ForegroundColorSpan(color), 0)
            .append("并开启")
        return createGuideView(context, title, onClick)
    }

    fun createTextView(context: Context, appName: String, onClick: () -> Unit): View {
        val binding = PermissionTextGuideBinding.inflate(LayoutInflater.from(context), null, false)
        binding.title.text = SpannableStringBuilder("在列表中找到")
            .append("【$appName】", ForegroundColorSpan(PermissionHelper.getPermissionStatus(context)), 0)
            .append("并开启")
        // The same string appears twice: bracketed in the title and alone in this field.
        binding.text.text = appName
        binding.button.setOnClickListener { onClick() }
        return binding.root
    }

    fun createGuideView(context: Context, message: CharSequence, onClick: () -> Unit): View {
        val binding = PermissionGuideBinding.inflate(LayoutInflater.from(context), null, false)
        binding.title.text = message
        binding.button.setOnClickListener { onClick() }
        // Switch the toggle on after a short delay to show the expected action.
        binding.toggle.postDelayed({
            binding.toggle.isChecked = true
        }, 500L)
        return binding.root
    }
}
