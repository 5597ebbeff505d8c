package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;

/**
 * Wires the item_for_addnew_item views and tracks one observable, the item view model, through a
 * dirty-flag bitmask.
 */
public class ItemForAddnewItemBindingImpl extends ItemForAddnewItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 becomes tvPartName in the constructor below.
    sViewsWithIds.put(R.id.tv_partName, 1);
    sViewsWithIds.put(R.id.tv_skuCode, 2);
    sViewsWithIds.put(R.id.tv_quantity, 3);
  }

  public ItemForAddnewItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are four slots: the root LinearLayout at 0, then the three text views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemForAddnewItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is one local field, the item view model, at local field id 0. Slots 3 and 2 go to
    // quantity and SKU, following the id table rather than the parameter order.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[0]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[1]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[3]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[2]
        );
    // Mapping is done, so the layout tag on the root is cleared. setRootTag then links the root
    // view back to this binding.
    this.llOnclickItemLocation.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 (0x2) marks the whole binding dirty. It replaces the initial all-ones value, so any
      // non-zero value means a bind is pending.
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
    // 1 is the item view model variable id. Any other id returns false, and a value of the wrong
    // type with id 1 throws ClassCastException.
    if (1 == variableId) {
      setItemViewModel((com.torrivo.supplygopher.features.checkinout.CheckInItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setItemViewModel(@Nullable com.torrivo.supplygopher.features.checkinout.CheckInItemViewModel ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemViewModel((com.torrivo.supplygopher.features.checkinout.CheckInItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemViewModel(com.torrivo.supplygopher.features.checkinout.CheckInItemViewModel ItemViewModel, int fieldId) {
    // Field id 0 means the whole object changed. Only that sets bit 0 and returns true to ask for
    // a rebind; other field ids are ignored.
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
      // Clears every bit under the same lock that sets them, so hasPendingBindings reads false
      // until the next change.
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
