package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.common.views.RobotoRegTextView;
import com.torrivo.supplygopher.features.checkinout.CheckInItemViewModel;

/**
 * Base type for the item_for_addnew_item layout. Callers hold this type, and the Impl subclass
 * maps the views and tracks changes.
 */
public abstract class ItemForAddnewItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llOnclickItemLocation;

  @NonNull
  public final RobotoRegTextView tvPartName;

  @NonNull
  public final RobotoRegTextView tvQuantity;

  @NonNull
  public final RobotoRegTextView tvSkuCode;

  @Bindable
  protected CheckInItemViewModel mItemViewModel;

  /**
   * Views are passed by position, and three of them share one type. Swapping them still compiles
   * but hands the wrong text view to the field.
   */
  protected ItemForAddnewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOnclickItemLocation, RobotoRegTextView tvPartName,
      RobotoRegTextView tvQuantity, RobotoRegTextView tvSkuCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOnclickItemLocation = llOnclickItemLocation;
    this.tvPartName = tvPartName;
    this.tvQuantity = tvQuantity;
    this.tvSkuCode = tvSkuCode;
  }

  public abstract void setItemViewModel(@Nullable CheckInItemViewModel itemViewModel);

  @Nullable
  public CheckInItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemForAddnewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForAddnewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. The layout resource id decides which binding class is built.
    return ViewDataBinding.<ItemForAddnewItemBinding>inflateInternal(inflater, R.layout.item_for_addnew_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForAddnewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForAddnewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemForAddnewItemBinding>inflateInternal(inflater, R.layout.item_for_addnew_item, null, false, component);
  }

  @NonNull
  public static ItemForAddnewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForAddnewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_for_addnew_item.
    return (ItemForAddnewItemBinding)bind(component, view, R.layout.item_for_addnew_item);
  }
}
