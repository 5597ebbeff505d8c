package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.common.views.RobotoRegTextView;
import com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsListItemViewModel;

/**
 * Base type for the item_for_location_detail_list layout. Callers hold this type, and the Impl
 * subclass maps the views and tracks changes.
 */
public abstract class ItemForLocationDetailListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemIndicator;

  @NonNull
  public final LinearLayout llOnclickItemLocation;

  @NonNull
  public final RobotoRegTextView tvItemCode;

  @NonNull
  public final RobotoRegTextView tvItemName;

  @NonNull
  public final RobotoRegTextView tvQuantity;

  @Bindable
  protected LocationDetailsListItemViewModel mItemViewModel;

  /**
   * Views are passed by position, and the three RobotoRegTextView arguments share one type. A swap
   * still compiles but puts the wrong view in the field.
   */
  protected ItemForLocationDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemIndicator, LinearLayout llOnclickItemLocation,
      RobotoRegTextView tvItemCode, RobotoRegTextView tvItemName, RobotoRegTextView tvQuantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemIndicator = ivItemIndicator;
    this.llOnclickItemLocation = llOnclickItemLocation;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvQuantity = tvQuantity;
  }

  public abstract void setItemViewModel(@Nullable LocationDetailsListItemViewModel itemViewModel);

  @Nullable
  public LocationDetailsListItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemForLocationDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. The layout resource id decides which binding class is built.
    return ViewDataBinding.<ItemForLocationDetailListBinding>inflateInternal(inflater, R.layout.item_for_location_detail_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForLocationDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemForLocationDetailListBinding>inflateInternal(inflater, R.layout.item_for_location_detail_list, null, false, component);
  }

  @NonNull
  public static ItemForLocationDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationDetailListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_for_location_detail_list.
    return (ItemForLocationDetailListBinding)bind(component, view, R.layout.item_for_location_detail_list);
  }
}
