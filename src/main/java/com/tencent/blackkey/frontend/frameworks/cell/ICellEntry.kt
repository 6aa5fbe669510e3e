/*
 * Adds bindable flags for selecting, deleting, dragging and selected state, so bound views can
 * observe their changes.
 */
package com.tencent.blackkey.frontend.frameworks.cell

import androidx.databinding.Bindable
import androidx.databinding.Observable

interface ICellEntry : ICell, Observable {

    @get:Bindable
    var selectable: Boolean
    @get:Bindable
    var deletable: Boolean
    @get:Bindable
    var draggable: Boolean
    @get:Bindable
    var selected: Boolean
}
