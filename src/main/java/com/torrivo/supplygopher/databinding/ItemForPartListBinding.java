/*
 * Holds the typed view references and the bindable PartsListItemViewModel for the part list row
 * layout, along with the static ways to obtain such a binding. Each inflate overload without a
 * component argument fills in DataBindingUtil's default component and ends in inflateInternal with
 * R.layout.item_for_part_list. bind wraps a view tree of that layout that is already inflated.
 * Subclasses get the six views through the constructor and must implement setItemViewModel, while
 * getItemViewModel returns the stored field as is.
 */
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
import com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel;

public abstract class ItemForPartListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIndicatorIv;
  @NonNull
  public final LinearLayout llOnclickItemPart;

  @NonNull
  public final RobotoRegTextView tvLocationCount;
  @NonNull
  public final RobotoRegTextView tvPartName;

  @NonNull
  public final RobotoRegTextView tvPartQty;

  @NonNull
  public final RobotoRegTextView tvPartSkuCode;

  @Bindable
  protected PartsListItemViewModel mItemViewModel;

  /**
   * _localFieldCount is how many observables the subclass tracks; each view arrives already cast
   * from the mapped array.
   */
  protected ItemForPartListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemIndicatorIv, LinearLayout llOnclickItemPart, RobotoRegTextView tvLocationCount,
      RobotoRegTextView tvPartName, RobotoRegTextView tvPartQty,
      RobotoRegTextView tvPartSkuCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIndicatorIv = itemIndicatorIv;
    this.llOnclickItemPart = llOnclickItemPart;
    this.tvLocationCount = tvLocationCount;
    this.tvPartName = tvPartName;
    this.tvPartQty = tvPartQty;
    this.tvPartSkuCode = tvPartSkuCode;
  }

  /**
   * The implementation observes the model and schedules a rebind.
   */
  public abstract void setItemViewModel(@Nullable PartsListItemViewModel itemViewModel);

  @Nullable
  public PartsListItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ItemForPartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters registered through DataBindingUtil
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForPartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemForPartListBinding>inflateInternal(inflater, R.layout.item_for_part_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemForPartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForPartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment; the caller must add the returned root.
    return ViewDataBinding.<ItemForPartListBinding>inflateInternal(inflater, R.layout.item_for_part_list, null, false, bindingComponent);
  }

  @NonNull
  public static ItemForPartListBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout, for example a recycled row.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForPartListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the binder which layout to bind before the result is cast to this type.
    return (ItemForPartListBinding)bind(bindingComponent, view, R.layout.item_for_part_list);
  }
}
