/*
 * Builds the guide views shown while the user is sent to a settings screen. Each view carries a
 * title built from two fixed phrases with a name between them in brackets, coloured with the
 * host's accent colour. Its button only calls onDismiss, so the caller owns closing the guide. The
 * two-argument icon overload fills that name with the app label, then delegates to the
 * three-argument one.
 */
package com.tencent.tme.platform.permission

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.tencent.tme.platform.permission.databinding.PermissionGuideBinding
import com.tencent.tme.platform.permission.databinding.PermissionTextGuideBinding
import com.tencent.tme.platform.permission.util.InnerUtil

object SimpleGuide {
    fun createIconView(context: Context, onDismiss: () -> Unit): View {
        val spanString = SpannableStringBuilder("在列表中找到")
            .append(
                "【${InnerUtil.getAppName(context)}】",
                ForegroundColorSpan(InnerUtil.getAccentColor(context)),
                0
            )
            .append("并开启")
        return createIconView(context, spanString, onDismiss)
    }

    fun createIconView(context: Context, text: CharSequence, onDismiss: () -> Unit): View {
        // The view is inflated with no parent and not attached, so the caller must add
        // binding.root to a container itself.
        val binding = PermissionGuideBinding.inflate(LayoutInflater.from(context), null, false)
        binding.title.text = text
        binding.button.setOnClickListener {
            onDismiss.invoke()
        }

        // The toggle starts unchecked and is switched on 500 ms later, so the switch appears to
        // turn itself on after the view shows.
        binding.toggle.postDelayed(
            {
                binding.toggle.isChecked = true
            },
            500
        )
        return binding.root
    }

    fun createTextView(context: Context, text: String, onDismiss: () -> Unit): View {

        val binding = PermissionTextGuideBinding.inflate(LayoutInflater.from(context), null, false)

        // Here the bracketed name is the caller's text, which also fills the body text below the
        // title.
        val spanString = SpannableStringBuilder("在列表中找到")
            .append(
                "【$text】",
                ForegroundColorSpan(InnerUtil.getAccentColor(context)),
                0
            )
            .append("并开启")

        binding.title.text = spanString
        binding.text.text = text

        binding.button.setOnClickListener {
            onDismiss.invoke()
        }

        return binding.root
    }
}
