/*
 * Description cell whose text sits in an observable field, so bound views follow its changes.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField

interface ITextDescriptionCell : IDescriptionCell {
    val desc: ObservableField<CharSequence>
}
