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
import com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel;

/**
 * Base type for the item_for_location_list layout. It holds six views and the item view model that
 * a subclass binds.
 */
public abstract class ItemForLocationListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIndicatorIv;

  @NonNull
  public final LinearLayout llOnclickItemLocation;

  @NonNull
  public final RobotoRegTextView tvLocationCode;

  @NonNull
  public final RobotoRegTextView tvLocationName;

  @NonNull
  public final RobotoRegTextView tvPartCategories;

  @NonNull
  public final RobotoRegTextView tvPartQty;

  @Bindable
  protected LocationListItemViewModel mItemViewModel;

  /**
   * Views are passed by position, and four of them are RobotoRegTextView. A swap still compiles
   * but puts the wrong view in the field.
   */
  protected ItemForLocationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemIndicatorIv, LinearLayout llOnclickItemLocation,
      RobotoRegTextView tvLocationCode, RobotoRegTextView tvLocationName,
      RobotoRegTextView tvPartCategories, RobotoRegTextView tvPartQty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIndicatorIv = itemIndicatorIv;
    this.llOnclickItemLocation = llOnclickItemLocation;
    this.tvLocationCode = tvLocationCode;
    this.tvLocationName = tvLocationName;
    this.tvPartCategories = tvPartCategories;
    this.tvPartQty = tvPartQty;
  }

  public abstract void setItemViewModel(@Nullable LocationListItemViewModel itemViewModel);

  @Nullable
  public LocationListItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemForLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. The layout resource id decides which binding class is built.
    return ViewDataBinding.<ItemForLocationListBinding>inflateInternal(inflater, R.layout.item_for_location_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemForLocationListBinding>inflateInternal(inflater, R.layout.item_for_location_list, null, false, component);
  }

  @NonNull
  public static ItemForLocationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForLocationListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_for_location_list.
    return (ItemForLocationListBinding)bind(component, view, R.layout.item_for_location_list);
  }
}
