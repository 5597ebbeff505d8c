/*
 * This is the base binding for the supplies-by-parts screen, holding the list, its refresh layout,
 * the no-result text and the view model. Its static factories all reach the runtime with
 * R.layout.supplies_byparts_fragment. The inflate overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call
 * inflateInternal; bind goes through ViewDataBinding.bind and casts the result. A subclass calls
 * the constructor with the found views and implements setViewModel.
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
import com.torrivo.supplygopher.features.home.suppliesbyparts.SuppliesByPartsViewModel;

/**
 * Binding for R.layout.supplies_byparts_fragment: the list in its refresh layout, the no-result text, and the
 * SuppliesByPartsViewModel.
 */
public abstract class SuppliesBypartsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvByParts;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoResultFound;

  @Bindable
  protected SuppliesByPartsViewModel mViewModel;

  protected SuppliesBypartsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvByParts, SwipeRefreshLayout swipeRefreshLayout, TextView tvNoResultFound) {
    // The views are stored exactly as the subclass found and cast them.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvByParts = rvByParts;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoResultFound = tvNoResultFound;
  }

  public abstract void setViewModel(@Nullable SuppliesByPartsViewModel viewModel);

  /**
   * This is null until a model is set.
   */
  @Nullable
  public SuppliesByPartsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SuppliesBypartsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuppliesBypartsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SuppliesBypartsFragmentBinding>inflateInternal(inflater, R.layout.supplies_byparts_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SuppliesBypartsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuppliesBypartsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned binding's root view where it needs
    // it.
    return ViewDataBinding.<SuppliesBypartsFragmentBinding>inflateInternal(inflater, R.layout.supplies_byparts_fragment, null, false, component);
  }

  public static SuppliesBypartsFragmentBinding bind(@NonNull View view) {
    // This is for a view already inflated from this layout, and it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuppliesBypartsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuppliesBypartsFragmentBinding)bind(component, view, R.layout.supplies_byparts_fragment);
  }
}
