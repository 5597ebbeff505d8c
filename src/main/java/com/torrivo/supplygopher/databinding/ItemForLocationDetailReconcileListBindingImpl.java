package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;

/**
 * Wires the reconcile row and tracks one observable, the item view model, through a dirty-flag
 * bitmask.
 */
public class ItemForLocationDetailReconcileListBindingImpl extends ItemForLocationDetailReconcileListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers must match the constructor casts: indicator 1, name 2, code 3, quantity
    // EditText 4.
    sViewsWithIds.put(R.id.iv_item_indicator_reconcile, 1);
    sViewsWithIds.put(R.id.tv_item_name, 2);
    sViewsWithIds.put(R.id.tv_item_code, 3);
    sViewsWithIds.put(R.id.tv_partQuantity, 4);
  }

  public ItemForLocationDetailReconcileListBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are five slots: the root LinearLayout at 0, then the four views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemForLocationDetailReconcileListBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // There is one local field, the item view model, at local field id 0. Slot 4 is cast to
    // EditText, so the view with that id must be an EditText or construction throws.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[3]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[2]
        , (android.widget.EditText) bindings[4]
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
      // Bit 1 (0x2) marks the whole binding dirty. It replaces the initial all-ones value.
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
    // 1 is the item view model variable id. Other ids return false, and a value of the wrong type
    // with id 1 throws ClassCastException.
    if (1 == variableId) {
      setItemViewModel((com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsReconcileItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setItemViewModel(
      @Nullable com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsReconcileItemViewModel ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemViewModel((com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsReconcileItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemViewModel(
      com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsReconcileItemViewModel ItemViewModel,
      int fieldId) {
    // Field id 0 means the whole object changed. Only that sets bit 0 and returns true; other
    // field ids are ignored.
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
    // Clears every bit under the same lock that sets them, so hasPendingBindings reads false until
    // the next change.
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
