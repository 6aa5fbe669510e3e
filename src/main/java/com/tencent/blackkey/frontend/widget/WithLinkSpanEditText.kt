/*
 * Shows inserted keywords in an input field as blue links, optionally clickable, that end in an
 * icon, and tracks each one by the string it inserted. addKeyWords inserts the string, attaches
 * its spans and records them in wordSpanMap. The text watcher and the delete-key listener later
 * notice when a recorded string leaves the text, drop its spans and entry, and post the key
 * through lastRemovedKey. Other changes are posted through textChanged, except one that
 * isNotifyTextChanged marks to be skipped.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.getClickableSpanPosition
import com.tencent.blackkey.frontend.widget.span.IconImageSpan
import java.util.regex.Pattern

class WithLinkSpanEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : InputEditText(context, attrs) {
    /**
     * Maps each inserted keyword string to the spans attached to it, so they can be removed once
     * that string no longer appears in the text.
     */
    private val wordSpanMap = HashMap<String, List<Any>>()
    /**
     * Cleared just before onTextChanged deletes placeholder text itself; the next
     * notifyTextChanged call then only sets it back instead of posting.
     */
    private var isNotifyTextChanged = true
    /**
     * Regex for the placeholder part of a removed keyword; while empty, no placeholder is deleted.
     */
    private var occupyPattern: String = ""
    val textChanged = MutableLiveData<CharSequence>()
    val lastRemovedKey = MutableLiveData<String>()

    init {
        setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            onKey(keyCode, event)
        }

        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    fun setOccupyPattern(occupyPattern: String) {
        this.occupyPattern = occupyPattern
    }

    /**
     * Inserts keyWordWithkey at the cursor; the color and click spans cover all of it, and the
     * icon covers the part after keyWord.text.length. For example, with the cursor at 10, a text
     * length of 4 and a keyWordWithkey length of 6, the link covers 10 to 16 and the icon covers
     * 14 to 16.
     */
    fun addKeyWords(keyWord: LinkKeyWord, keyWordWithkey: String): String {
        // 光标落在已有关键词内部时，移到该关键词末尾
        wordSpanMap.keys.forEach {
            val keyWordIndex = editableText.indexOf(it)
            val cursor = selectionStart

            // Strictly inside, so a cursor at a keyword's start or end stays where it is.
            if (cursor in (keyWordIndex + 1) until keyWordIndex + it.length) {
                setSelection(keyWordIndex + it.length)
            }
        }
        val cursor = selectionStart
        val linkTextEnd = cursor + keyWord.text.length

        val linkEnd = cursor + keyWordWithkey.length

        val link = object : ClickableSpan() {
            override fun onClick(widget: View) {
                keyWord.onTextClick?.let {
                    it(keyWord.text, this@WithLinkSpanEditText.getClickableSpanPosition(this), widget)
                }
            }

            // 不绘制背景色和下划线
            override fun updateDrawState(ds: TextPaint) {
                // No superclass call, so no default link color applies; the color comes from the
                // ForegroundColorSpan.
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        val linkColo = Color.parseColor("#0074FF")
        val linkColorSpan = ForegroundColorSpan(linkColo)
        val linkDrawableSpan = IconImageSpan(context, R.drawable.ic_text_link_14dp)

        val editableText = editableText

        editableText.insert(cursor, keyWordWithkey)

        if (keyWord.onTextClick != null) {
            // Exclusive bounds keep characters typed right at either edge from taking these spans.
            editableText.setSpan(
                link,
                cursor,
                linkEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        editableText.setSpan(linkColorSpan, cursor, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editableText.setSpan(
            linkDrawableSpan,
            linkTextEnd,
            linkEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val spanArray = if (keyWord.onTextClick == null) {
            listOf(linkColorSpan, linkDrawableSpan)
        } else {
            listOf(link, linkColorSpan, linkDrawableSpan)
        }

        wordSpanMap[keyWordWithkey] = spanArray

        // A ClickableSpan only receives taps while a LinkMovementMethod is set.
        movementMethod = LinkMovementMethod.getInstance()
        setSelection(linkEnd)
        return keyWordWithkey
    }

    private fun onTextChanged(s: CharSequence?) {
        val removeKeysList = ArrayList<String>()
        for (key in wordSpanMap.keys.toList()) {
            if (!s.toString().contains(key)) {
                wordSpanMap[key]?.let {
                    it.forEach { span ->
                        editableText.removeSpan(span)
                        if (span is ImageSpan) {
                            // Runs alongside the icon span: the first match of occupyPattern in
                            // the key is searched for in the current text, and its first
                            // occurrence is deleted.
                            findOccupyInKeyWord(key)?.let { occupyText ->
                                val startIndex = s.toString().indexOf(occupyText)
                                if (startIndex >= 0) {
                                    isNotifyTextChanged = false
                                    editableText.delete(startIndex, startIndex + occupyText.length)
                                }
                            }
                        }
                    }
                }
                removeKeysList.add(key)
            }
        }
        if (removeKeysList.isNotEmpty()) {
            removeKeysList.forEach {
                removeKey(it)
            }
        }
        notifyTextChanged(s)
    }

    /**
     * On delete key down, deletes all but the first character of each recorded key that the text
     * before the cursor ends with, and returns false so that the default delete removes that
     * character. For example, with "ab#tag" and the cursor at 6, key "#tag" gives c = 3; deleting
     * 3 to 6 leaves "ab#".
     */
    private fun onKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false
        }
        val source = editableText.toString()
        val cursor = selectionStart
        val endStr = source.substring(0, cursor)
        val removeKeysList = ArrayList<String>()
        if (wordSpanMap.isNotEmpty()) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                for (key in wordSpanMap.keys.toList()) {
                    val editable = editableText
                    if (endStr.endsWith(key)) {
                        val c = endStr.length - key.length + 1
                        editable.delete(c, c + key.length - 1)
                        removeKeysList.add(key)
                    }
                }
                if (removeKeysList.isNotEmpty()) {
                    removeKeysList.forEach {
                        removeKey(it)
                    }
                }
            }
        }
        return false
    }

    /**
     * Posts only if the key was still recorded, so a key removed by both onKey and the text
     * watcher is reported once.
     */
    private fun removeKey(key: String) {
        if (wordSpanMap.remove(key) == null) return
        lastRemovedKey.value = key
    }

    private fun notifyTextChanged(s: CharSequence?) {
        if (isNotifyTextChanged) {
            textChanged.value = s
        } else {
            isNotifyTextChanged = true
        }
    }

    /**
     * Returns the first match of occupyPattern inside the key, or null when the pattern is empty
     * or nothing matches.
     */
    private fun findOccupyInKeyWord(s: String): String? {
        if (occupyPattern.isEmpty()) {
            return null
        }
        val match = Pattern.compile(occupyPattern).matcher(s)
        return if (match.find()) match.group() else null
    }

    /**
     * Without onTextClick, addKeyWords attaches no ClickableSpan; the callback gets the text, the
     * span's position and the widget.
     */
    data class LinkKeyWord(val text: String, val onTextClick: ((String, Point, View) -> Unit)? = null)
}
