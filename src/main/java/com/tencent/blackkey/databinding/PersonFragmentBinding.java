/*
 * Exposes the SwipeMenuRecyclerView of the person_fragment layout and the PersonListViewModel it
 * is bound to. The concrete subclass supplies the recycler through the protected constructor and
 * implements setItem to fill the protected item field. Static helpers inflate or bind the layout
 * through DataBindingUtil with the default or a supplied binding component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.follow.PersonListViewModel;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class PersonFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  /**
   * Unlike in the cell bindings, the subclass does not observe this object itself; it watches the
   * root cell and the load-state field reached through it.
   */
  @Bindable
  protected PersonListViewModel item;

  protected PersonFragmentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, SwipeMenuRecyclerView recyclerView) {
    // Two observed local fields: the subclass registers the root cell as field 1 and its
    // load-state field as field 0.
    super(bindingComponent, root_, 2);
    this.recyclerView = recyclerView;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind that walks down to
   * its root cell.
   */
  public abstract void setItem(@Nullable PersonListViewModel item);

  @Nullable
  private PersonListViewModel getItem() {
    return item;
  }

  @NonNull
  private static PersonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<PersonFragmentBinding>inflate(inflater, R.layout.person_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static PersonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonFragmentBinding>inflate(inflater, R.layout.person_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the returned root view itself.
   */
  @NonNull
  private static PersonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.<PersonFragmentBinding>inflate(inflater, R.layout.person_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static PersonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonFragmentBinding>inflate(inflater, R.layout.person_fragment, null, false, component);
  }

  private static PersonFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from person_fragment.
   */
  private static PersonFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PersonFragmentBinding)bind(component, view, R.layout.person_fragment);
  }
}
