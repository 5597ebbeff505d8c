/*
 * Holds typed references to the views of layout fragment_check_in and to the CheckInViewModel
 * bound to it, and offers static inflate and bind entry points. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal, or bind for a view that already exists, always with
 * R.layout.fragment_check_in. setViewModel is abstract, so the concrete subclass decides how
 * assigning a view model triggers a rebind.
 */
package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.features.checkinout.CheckInViewModel;

public abstract class FragmentCheckInBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlCheckinCheckout;

  @NonNull
  public final RecyclerView rvAddNewItemList;

  @NonNull
  public final MaterialTextView tvAddCodeButton;

  @NonNull
  public final MaterialTextView tvButton;

  @NonNull
  public final MaterialTextView tvItemListMessage;

  @NonNull
  public final MaterialTextView tvItemListTitle;

  @NonNull
  public final MaterialTextView tvListPlaceholder;

  @NonNull
  public final MaterialTextView tvLocation;

  @NonNull
  public final MaterialTextView tvPartCode;

  @NonNull
  public final MaterialTextView tvScanBarCodeButton;

  @NonNull
  public final MaterialTextView tvScanItem;

  @NonNull
  public final MaterialTextView tvScanLocationButton;

  @NonNull
  public final MaterialTextView tvScanMessage;

  @NonNull
  public final MaterialTextView tvSelectLocationButton;

  @NonNull
  public final MaterialTextView tvViewAll;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it stays null until a view
   * model is assigned, so callers of getViewModel must handle null.
   */
  @Bindable
  protected CheckInViewModel mViewModel;

  /**
   * Each view argument goes into the final field of the same name. The subclass passes them in
   * this exact order, so adding or removing a view means changing this parameter list and that
   * call together.
   */
  protected FragmentCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlCheckinCheckout, RecyclerView rvAddNewItemList,
      MaterialTextView tvAddCodeButton, MaterialTextView tvButton,
      MaterialTextView tvItemListMessage, MaterialTextView tvItemListTitle,
      MaterialTextView tvListPlaceholder, MaterialTextView tvLocation, MaterialTextView tvPartCode,
      MaterialTextView tvScanBarCodeButton, MaterialTextView tvScanItem,
      MaterialTextView tvScanLocationButton, MaterialTextView tvScanMessage,
      MaterialTextView tvSelectLocationButton, MaterialTextView tvViewAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCheckinCheckout = rlCheckinCheckout;
    this.rvAddNewItemList = rvAddNewItemList;
    this.tvAddCodeButton = tvAddCodeButton;
    this.tvButton = tvButton;
    this.tvItemListMessage = tvItemListMessage;
    this.tvItemListTitle = tvItemListTitle;
    this.tvListPlaceholder = tvListPlaceholder;
    this.tvLocation = tvLocation;
    this.tvPartCode = tvPartCode;
    this.tvScanBarCodeButton = tvScanBarCodeButton;
    this.tvScanItem = tvScanItem;
    this.tvScanLocationButton = tvScanLocationButton;
    this.tvScanMessage = tvScanMessage;
    this.tvSelectLocationButton = tvSelectLocationButton;
    this.tvViewAll = tvViewAll;
  }

  public abstract void setViewModel(@Nullable CheckInViewModel viewModel);

  @Nullable
  public CheckInViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot follows LayoutInflater rules: when true, the inflated layout is added to root;
   * when false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckInBinding>inflateInternal(inflater, R.layout.fragment_check_in, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no container layout parameters are applied
   * to the root view.
   */
  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckInBinding>inflateInternal(inflater, R.layout.fragment_check_in, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_check_in. The cast in the overload it calls
   * assumes the view really came from that layout.
   */
  public static FragmentCheckInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckInBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCheckInBinding)bind(component, view, R.layout.fragment_check_in);
  }
}
