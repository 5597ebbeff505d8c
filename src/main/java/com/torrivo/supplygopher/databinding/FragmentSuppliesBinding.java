/*
 * Holds typed references to the ViewPager and TabLayout of layout fragment_supplies and to a
 * SuppliesViewModel. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those call ViewDataBinding.inflateInternal, or bind for an existing
 * view, with R.layout.fragment_supplies. The concrete subclass provides setViewModel.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.features.home.SuppliesViewModel;

public abstract class FragmentSuppliesBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it is null until one is
   * assigned.
   */
  @Bindable
  protected SuppliesViewModel mViewModel;

  /**
   * Stores the pager and tab layout in their final fields; the subclass passes them in this order.
   */
  protected FragmentSuppliesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(@Nullable SuppliesViewModel viewModel);

  @Nullable
  public SuppliesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSuppliesBinding>inflateInternal(inflater, R.layout.fragment_supplies, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuppliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSuppliesBinding>inflateInternal(inflater, R.layout.fragment_supplies, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_supplies; the cast in the overload it calls
   * assumes that layout.
   */
  public static FragmentSuppliesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuppliesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSuppliesBinding)bind(component, view, R.layout.fragment_supplies);
  }
}
