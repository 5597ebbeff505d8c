package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.common.views.RobotoRegTextView;
import com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsReconcileItemViewModel;

/**
 * Base type for the item_for_location_detail_reconcile_list layout. Unlike the plain detail row,
 * its quantity field is an EditText.
 */
public abstract class ItemForLocationDetailReconcileListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemIndicatorReconcile;

  @NonNull
  public final LinearLayout llOnclickItemLocation;

  @NonNull
  public final RobotoRegTextView tvItemCode;

  @NonNull
  public final RobotoRegTextView tvItemName;

  @NonNull
  public final EditText tvPartQuantity;

  @Bindable
  protected LocationDetailsReconcileItemViewModel mItemViewModel;

  /**
   * Views are passed by position. tvItemCode and tvItemName share a type, so swapping them still
   * compiles.
   */
  protected ItemForLocationDetailReconcileListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemIndicatorReconcile, LinearLayout llOnclickItemLocation,
      RobotoRegTextView tvItemCode, RobotoRegTextView tvItemName, EditText tvPartQuantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemIndicatorReconcile = ivItemIndicatorReconcile;
    this.llOnclickItemLocation = llOnclickItemLocation;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvPartQuantity = tvPartQuantity;
  }

  public abstract void setItemViewModel(@Nullable LocationDetailsReconcileItemViewModel itemViewModel);

  @Nullable
  public LocationDetailsReconcileItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemForLocationDetailReconcileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationDetailReconcileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. The layout resource id decides which binding class is built.
    return ViewDataBinding.<ItemForLocationDetailReconcileListBinding>inflateInternal(inflater, R.layout.item_for_location_detail_reconcile_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForLocationDetailReconcileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationDetailReconcileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemForLocationDetailReconcileListBinding>inflateInternal(inflater, R.layout.item_for_location_detail_reconcile_list, null, false, component);
  }

  @NonNull
  public static ItemForLocationDetailReconcileListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationDetailReconcileListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_for_location_detail_reconcile_list.
    return (ItemForLocationDetailReconcileListBinding)bind(component, view, R.layout.item_for_location_detail_reconcile_list);
  }
}
