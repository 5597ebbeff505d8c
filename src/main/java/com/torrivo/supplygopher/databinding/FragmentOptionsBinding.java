/*
 * Holds typed references to the views of layout fragment_options, four text views and a close
 * icon, and to an OptionsViewModel. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those call ViewDataBinding.inflateInternal, or
 * bind for an existing view, with R.layout.fragment_options. setModel is abstract and the subclass
 * provides it.
 */
package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.features.home.options.OptionsViewModel;

public abstract class FragmentOptionsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView addNewItemTv;

  @NonNull
  public final MaterialTextView addNewLocationTv;

  @NonNull
  public final MaterialTextView checkInTv;

  @NonNull
  public final MaterialTextView checkOutTv;

  @NonNull
  public final ImageView ivClose;

  /**
   * Read by getModel and written by the subclass's setModel; it is null until a model is assigned.
   */
  @Bindable
  protected OptionsViewModel mModel;

  /**
   * Stores each view in the final field of the same name; the subclass passes them in this order,
   * so both must change together.
   */
  protected FragmentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView addNewItemTv, MaterialTextView addNewLocationTv,
      MaterialTextView checkInTv, MaterialTextView checkOutTv, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewItemTv = addNewItemTv;
    this.addNewLocationTv = addNewLocationTv;
    this.checkInTv = checkInTv;
    this.checkOutTv = checkOutTv;
    this.ivClose = ivClose;
  }

  public abstract void setModel(@Nullable OptionsViewModel model);

  @Nullable
  public OptionsViewModel getModel() {
    return mModel;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root, following LayoutInflater
   * rules.
   */
  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOptionsBinding>inflateInternal(inflater, R.layout.fragment_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOptionsBinding>inflateInternal(inflater, R.layout.fragment_options, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_options; the cast in the overload it calls assumes
   * that layout.
   */
  public static FragmentOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOptionsBinding)bind(component, view, R.layout.fragment_options);
  }
}
