package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.text.TextWatcher
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A text field of the new-folder page: its title, the text typed ([inputField], at most
 * [maxLength] characters) and a count of them under it.
 */
class NewFolderEditItem(
    title: String,
    @JvmField val hint: String?,
    private val maxLength: Int
) : IItemViewModel() {

    @JvmField
    val nameField = ObservableField<String>(title)

    @JvmField
    val inputField = ObservableField<String>("")

    /** Set where the field needs more than the count kept here. */
    @JvmField
    val textWatcher: TextWatcher? = null

    private val descriptionField = ObservableField<String>("0/$maxLength")

    private val titleVisible = ObservableBoolean(true)

    init {
        inputField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                descriptionField.set("${inputField.get()?.length ?: 0}/$maxLength")
            }
        })
    }

    fun getDescriptionField(): ObservableField<String> = descriptionField

    fun getTitleVisible(): ObservableBoolean = titleVisible

    fun getMaxLength(): Int = maxLength
}
