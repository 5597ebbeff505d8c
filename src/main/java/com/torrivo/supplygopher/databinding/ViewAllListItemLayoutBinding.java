/*
 * Gives the row layout a typed binding: every inflate and bind entry point resolves
 * R.layout.view_all_list_item_layout through the ViewDataBinding statics and casts the result, and
 * the item view model lives in a field that only subclasses write. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the ones that take one.
 */
package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.features.checkinout.ViewAllListItemViewModel;

/**
 * Base type for the view_all_list_item_layout row, which names no views of its own.
 */
public abstract class ViewAllListItemLayoutBinding extends ViewDataBinding {
  /**
   * Read by getItemViewModel and written by the subclass's setItemViewModel, since the abstract
   * setter leaves that to it.
   */
  @Bindable
  protected ViewAllListItemViewModel mItemViewModel;

  protected ViewAllListItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemViewModel(@Nullable ViewAllListItemViewModel itemViewModel);

  @Nullable
  public ViewAllListItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ViewAllListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewAllListItemLayoutBinding>inflateInternal(inflater, R.layout.view_all_list_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAllListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the row gets no parent layout parameters yet.
    return ViewDataBinding.<ViewAllListItemLayoutBinding>inflateInternal(inflater, R.layout.view_all_list_item_layout, null, false, component);
  }

  @NonNull
  public static ViewAllListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the concrete binding for this layout id; the cast needs the view to have
    // been inflated from this layout.
    return (ViewAllListItemLayoutBinding)bind(component, view, R.layout.view_all_list_item_layout);
  }
}
