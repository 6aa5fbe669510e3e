/*
 * Base binding for a cover cell. It exposes the cell's title text and cover image, and holds the
 * MooCoverItemCell the subclass shows.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel.MooCoverItemCell;

public abstract class MooCoverCoverItemCellBinding extends ViewDataBinding {
  public final TextView title;

  public final ImageView cover;

  /**
   * Assigned by the subclass's setItem, and null before that.
   */
  protected MooCoverItemCell item;

  protected MooCoverCoverItemCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, ImageView cover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.cover = cover;
  }

  public MooCoverItemCell getItem() {
    return item;
  }
}
