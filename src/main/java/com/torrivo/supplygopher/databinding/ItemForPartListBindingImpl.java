/*
 * Wires a part list row to a PartsListItemViewModel so that tapping the row container calls
 * onSelect on whichever model is current at that moment. The public constructor maps the view tree
 * into six slots and hands the cast views to the parent. setItemViewModel observes and stores the
 * model, marks bit 0 and requests a rebind. Property changes from the observed model arrive
 * through onFieldChange and mark the same bit. executeBindings attaches the shared click listener
 * only when the full-rebind bit 0x2L is set, which invalidateAll provides.
 */
package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.generated.callback.OnClickListener;

public class ItemForPartListBindingImpl extends ItemForPartListBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots must match the private constructor's casts; for example, tv_partSkuCode at 3 becomes
    // the last argument, tvPartSkuCode, and tv_locationCount at 4 becomes tvLocationCount.
    sViewsWithIds.put(R.id.itemIndicatorIv, 1);
    sViewsWithIds.put(R.id.tv_partName, 2);
    sViewsWithIds.put(R.id.tv_partSkuCode, 3);
    sViewsWithIds.put(R.id.tv_locationCount, 4);
    sViewsWithIds.put(R.id.tv_partQty, 5);
  }
  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  public ItemForPartListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five mapped ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemForPartListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: the view model is tracked as local field 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[4]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[2]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[5]
        , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[3]
        );
    this.llOnclickItemPart.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new OnClickListener(this, 1);
    // This sets only the full-rebind bit, so the first executeBindings attaches mCallback5.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The assignment discards any pending bit 0; bit 1 is the one executeBindings acts on.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A new model or a property change both leave a nonzero value here.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1 is accepted; any other id returns false and changes nothing.
    if (1 == variableId) {
      setItemViewModel((com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItemViewModel(@Nullable com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel ItemViewModel) {
    // The model is registered as field 0 before it is stored, so its property changes reach
    // onFieldChange.
    updateRegistration(0, ItemViewModel);
    this.mItemViewModel = ItemViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Announces property 1 to observers of this binding and then schedules executeBindings.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemViewModel((com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemViewModel(com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel ItemViewModel, int fieldId) {
    // Only property id 0 marks the row dirty and returns true.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under one lock means a change that arrives during the pass sets a
      // fresh bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel itemViewModel = mItemViewModel;
    // A bit-0 change leaves the listener in place; the click handler reads mItemViewModel when the
    // tap happens.
    if ((dirtyFlags & 0x2L) != 0) {
      this.llOnclickItemPart.setOnClickListener(mCallback5);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.torrivo.supplygopher.features.home.suppliesbyparts.PartsListItemViewModel itemViewModel = mItemViewModel;
    // itemViewModel != null
    boolean itemViewModelJavaLangObjectNull = false;



    // A tap with no model set is ignored.
    itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
    if (itemViewModelJavaLangObjectNull) {




      itemViewModel.onSelect();
    }
  }
  // bit 0 (0x1L): itemViewModel changed, bit 1 (0x2L): full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
