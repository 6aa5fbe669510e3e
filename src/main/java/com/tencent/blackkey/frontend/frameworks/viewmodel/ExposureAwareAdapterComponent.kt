/*
 * Follows bound ICell items as their views enter and leave the window. On bind it tags the root
 * view with the item and with this component's private marker object. On attach it reports
 * operation 93 and then sets exposing to true for IExposureAware items. On detach it clears
 * exposing and then reports operation 92. The tags carry the item from onBindBinding to the window
 * callbacks, so a holder that was never bound by this component produces no calls.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.tme.platform.listviewmodel.R

class ExposureAwareAdapterComponent<T> : AdapterComponent<T> {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder.itemView.getTag(R.id.exposure_item) as? ICell)?.apply {
            onOperation(holder.itemView, 93)

            if (this is IExposureAware) {
                exposing = true
            }
        }
    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: T) {
        (item as? ICell)?.apply {
            binding.root.setTag(R.id.exposure_item, item)
            // The unkeyed tag holds this component's marker, which onViewDetachedFromWindow uses
            // with findViewWithTag to find the tagged view.
            binding.root.setTag(mark)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder.itemView.findViewWithTag<View>(mark)?.getTag(R.id.exposure_item) as? ICell)?.apply {
            if (this is IExposureAware) {
                exposing = false
            }

            // The order here is the reverse of attach: exposing is cleared before operation 92 is
            // reported, while on attach operation 93 is reported before exposing is set.
            onOperation(holder.itemView, 92)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {

    }

    private
    /**
     * Each component instance has its own marker, so two instances never match each other's tags.
     */
    val mark = Object()
}
