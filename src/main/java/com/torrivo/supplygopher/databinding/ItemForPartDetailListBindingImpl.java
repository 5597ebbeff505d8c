/*
 * Connects the part detail row layout to a PartsDetailsListItemViewModel. The constructor maps the
 * view tree into five slots, passes the cast views up, clears the container tag and invalidates
 * everything. setItemViewModel stores the model without calling updateRegistration,
 * notifyPropertyChanged or requestRebind, so setting a model leaves the dirty flags untouched.
 * onFieldChange still sets bit 0 for property 0 of the observable in local field 0.
 */
package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.features.home.suppliesbyparts.PartsDetailsListItemViewModel;

public class ItemForPartDetailListBindingImpl extends ItemForPartDetailListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Resource ids map views to slots 1 to 4. Slot 0 is the root container, so the array
        // holds 5 entries.
        sViewsWithIds.put(R.id.iv_itemIndicator, 1);
        sViewsWithIds.put(R.id.tv_partName, 2);
        sViewsWithIds.put(R.id.tv_partCode, 3);
        sViewsWithIds.put(R.id.tv_quantity, 4);
    }

    public ItemForPartDetailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array; the private constructor then casts
        // each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemForPartDetailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0. tv_partName, mapped to slot 2, goes to the
        // parent's tvPartName, and tv_partCode at slot 3 goes to tvPartCode.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[3]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[2]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[4]
        );
        this.llOnclickItemLocation.setTag(null);
        setRootTag(root);
        // This leaves 0x2L in the flags, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending bits are replaced by the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including bit 0 set by onChangeItemViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model variable; any other id returns false.
        if (1 == variableId) {
            setItemViewModel((PartsDetailsListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable PartsDetailsListItemViewModel ItemViewModel) {
        // Only the field changes here; the dirty flags keep their current value.
        this.mItemViewModel = ItemViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((PartsDetailsListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(PartsDetailsListItemViewModel ItemViewModel, int fieldId) {
        // Property id 0 sets bit 0 and returns true; any other id returns false.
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
        // no views are bound from the view model, only the flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 0 (0x1L): itemViewModel changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
