/*
 * Wraps the row's LinearLayout root (the layout has no id-tagged views) and tracks one observable
 * slot, local field 0. A change reported on that slot sets bit 0x1 through onChangeItemViewModel,
 * invalidateAll sets 0x2, and executeBindings clears both, all under the binding's lock, so
 * hasPendingBindings stays true from either mark until the next pass.
 */
package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds view_all_list_item_layout and tracks one observable, the item view model, which no
 * expression reads.
 */
public class ViewAllListItemLayoutBindingImpl extends ViewAllListItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewAllListItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, the root, since sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ViewAllListItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: slot 0 is the one onFieldChange routes to onChangeItemViewModel.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1, the item view model, is accepted; other ids return false.
    if (1 == variableId) {
      setItemViewModel((com.torrivo.supplygopher.features.checkinout.ViewAllListItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Only stores the reference; it neither calls updateRegistration nor marks a flag, so no rebind
   * follows from it.
   */
  public void setItemViewModel(@Nullable com.torrivo.supplygopher.features.checkinout.ViewAllListItemViewModel ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemViewModel((com.torrivo.supplygopher.features.checkinout.ViewAllListItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemViewModel(com.torrivo.supplygopher.features.checkinout.ViewAllListItemViewModel ItemViewModel, int fieldId) {
    // Only property id 0 marks bit 0x1 and returns true; any other id is ignored with false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): itemViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
