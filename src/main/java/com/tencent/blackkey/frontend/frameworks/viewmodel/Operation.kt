/*
 * A handler taking the list, view, operation code and cell; returns a Boolean.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import com.tencent.blackkey.frontend.frameworks.cell.ICell

typealias Operation = (IListViewModel, View, Int, ICell) -> Boolean
