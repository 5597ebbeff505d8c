/*
 * This is the base binding for the supplies-by-location screen. It holds the three views found in
 * the layout and the view model, and its static factories create it or attach it to a view. The
 * inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal with this layout. bind does the
 * same through ViewDataBinding.bind and casts the result. The subclass supplies setViewModel and
 * fills the view fields through the constructor.
 */
package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.features.home.suppliesbylocation.SuppliesByLocationViewModel;

/**
 * Binding for R.layout.supplies_bylocation_fragment: the list in its refresh layout, the no-result text, and the
 * SuppliesByLocationViewModel.
 */
public abstract class SuppliesBylocationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvByLocation;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoResultFound;

  @Bindable
  protected SuppliesByLocationViewModel mViewModel;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observed fields the runtime tracks, and this layout's implementation passes 0.
   */
  protected SuppliesBylocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvByLocation, SwipeRefreshLayout swipeRefreshLayout, TextView tvNoResultFound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvByLocation = rvByLocation;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoResultFound = tvNoResultFound;
  }

  public abstract void setViewModel(@Nullable SuppliesByLocationViewModel viewModel);

  /**
   * Returns the last model stored by setViewModel, or null if none has been set.
   */
  @Nullable
  public SuppliesByLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SuppliesBylocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuppliesBylocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SuppliesBylocationFragmentBinding>inflateInternal(inflater, R.layout.supplies_bylocation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SuppliesBylocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuppliesBylocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the views are inflated without being added to any
    // parent, so the caller places the root view itself.
    return ViewDataBinding.<SuppliesBylocationFragmentBinding>inflateInternal(inflater, R.layout.supplies_bylocation_fragment, null, false, component);
  }

  public static SuppliesBylocationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuppliesBylocationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to build for the view.
    return (SuppliesBylocationFragmentBinding)bind(component, view, R.layout.supplies_bylocation_fragment);
  }
}
