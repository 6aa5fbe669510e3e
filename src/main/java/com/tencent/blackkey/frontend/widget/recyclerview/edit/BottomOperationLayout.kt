/*
 * Shows a horizontal bar of icon cells that act on the items selected in an edit page.
 * setupWithPage stores the page, edit state, cell factory and scene id, and the first show() after
 * that builds the cells once. Each tap collects the selected items, may report an edit event,
 * calls the cell's listener and may end edit mode. While the bar is shown it holds a VinylManager
 * hide token, which is released on hide or detach and taken again on reattach if the bar is still
 * visible.
 */
package com.tencent.blackkey.frontend.widget.recyclerview.edit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsReporter
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.media.vinyl.VinylManager
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.widget.ToastUtil
import kotlin.jvm.JvmOverloads

open class BottomOperationLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set once the cells are built; it stays false if show() runs with no factory, so a later
     * show() can still build them.
     */
    private var isCreate: Boolean = false

    // 页面数据
    private var cellEditPage: CellEditPage? = null

    // 编辑相关数据
    private var editAware: EditAware? = null

    private var operationCellFactory: BottomOperationCellFactory? = null

    private var sceneId: SceneExposureDurationTracker.ID? = null

    private var vinylToken: VinylManager.HideToken? = null

    protected open val backgroundColor = ThemeUtils.resolveColor(R.attr.colorPrimaryDark, context)

    protected open val cellIconColor = ThemeUtils.resolveColor(R.attr.titleTextColor, context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setBackgroundColor(backgroundColor)
    }

    fun show() {
        if (!isCreate) {
            // Cells come only from the factory given to setupWithPage, so a factory supplied after
            // the cells exist is never used.
            operationCellFactory?.let {
                val cells = it.create()
                addCells(cells)
                isCreate = true
            }
        }
        visibility = View.VISIBLE
        // Releasing the old token first stops repeated show() calls from holding more than one
        // hide token.
        vinylToken?.dispose()
        vinylToken = BaseContext.of(context).getManager(VinylManager::class.java).hide()
    }

    fun hide() {
        visibility = View.GONE
        // The disposed token is kept rather than cleared, so onAttachedToWindow can check
        // isDisposed.
        vinylToken?.dispose()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new token is taken only when the bar is visible and its token was disposed, as after a
        // detach; a null token, as before any show(), is not rebound.
        if (visibility == View.VISIBLE && vinylToken?.isDisposed == true) {
            // rebind
            vinylToken = BaseContext.of(context).getManager(VinylManager::class.java).hide()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        vinylToken?.dispose()
    }

    /**
     * Must run before the first show() for any cells to appear; it only stores references and
     * builds nothing.
     */
    internal fun setupWithPage(cellEditPage: CellEditPage, editAware: EditAware, bottomOperationCellFactory: BottomOperationCellFactory, sceneId: SceneExposureDurationTracker.ID?) {
        this.cellEditPage = cellEditPage
        this.editAware = editAware
        this.operationCellFactory = bottomOperationCellFactory
        this.sceneId = sceneId
    }

    private fun addCells(cells: Array<BottomOperationCell>) {
        val horizonPadding: Int = DisplayUtils.dpToPx(35F).toInt()
        val verticalPadding: Int = DisplayUtils.dpToPx(5F).toInt()
        val width: Int = Math.round(DisplayUtils.dpToPx(24F))
        val height: Int = Math.round(DisplayUtils.dpToPx(24F))
        cells.forEach { cell: BottomOperationCell ->
            ImageView(context).apply {
                // Each cell is the 24dp icon plus its padding. At a density of 3 the padding is
                // 105px by 15px, so the view is 72+210 = 282px wide and 72+30 = 102px tall.
                layoutParams = LinearLayout.LayoutParams(width + horizonPadding * 2, height + verticalPadding * 2)
                setPadding(horizonPadding, verticalPadding, horizonPadding, verticalPadding)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(cell.drawable)
                imageTintList = ColorStateList.valueOf(cellIconColor)
                setOnClickListener {
                    // The list holds the picked IItemViewModels. A null or empty result shows a
                    // toast, and no listener runs.
                    val selectedList = cellEditPage?.viewModelList?.items?.asSequence()?.filterIsInstance<IItemViewModel>()?.filter {
                        it.selected
                    }?.toList()
                    if (selectedList.isNullOrEmpty()) {
                        ToastUtil.show("请选择至少一项")
                    } else {
                        editAware?.let { editAware ->
                            if (cell.type != BottomOperationCell.CellType.OTHER) {
                                sceneId?.let { sceneId ->
                                    StatisticsReporter.report(EventId.EditEntrance(
                                            editAware.editEntranceFrom?.value
                                            ?: CustomViewModelEditComponent.EntranceFromType.UNKNOWN,
                                            cell.type,
                                            sceneId
                                    ))
                                }
                            }

                        }
                        // The listener gets the tapped ImageView and the selected list, and it
                        // runs whether or not editAware is set.
                        cell.listener?.onOperate(this, selectedList)
                        if (cell.exitEditMode) {
                            // Edit mode is turned off only after the listener has run, so the
                            // listener still sees edit mode on.
                            editAware?.editMode?.value = false
                        }
                    }
                }
                addView(this)
            }
        }
    }
}
