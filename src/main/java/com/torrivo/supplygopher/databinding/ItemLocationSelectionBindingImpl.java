/*
 * Wires a location selection row to a LocationSelectionItemViewModel so that tapping the row
 * container calls selected on whichever model is current at that moment. The public constructor
 * maps the tree into four slots, with the root at 0 and the three mapped ids at 1 to 3, and passes
 * the cast views up. setItemViewModel observes and stores the model, sets dirty bit 0 and asks for
 * a rebind. Property changes on the model come back through onFieldChange. executeBindings
 * attaches the shared click listener only when invalidateAll has set bit 0x2L.
 */
package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.generated.callback.OnClickListener;

public class ItemLocationSelectionBindingImpl extends ItemLocationSelectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slots must match the constructor's casts: tv_locationName at 1 becomes
        // tvLocationName, tv_locationCode at 2 becomes tvLocationCode, and tv_partQty at 3 is cast
        // to CheckBox.
        sViewsWithIds.put(R.id.tv_locationName, 1);
        sViewsWithIds.put(R.id.tv_locationCode, 2);
        sViewsWithIds.put(R.id.tv_partQty,3);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemLocationSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root container plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLocationSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the view model is observed as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[2]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            );
        this.llOnclickItemLocation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This leaves only the full-rebind bit set, so the first executeBindings attaches
        // mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending bit 0 with bit 1, the bit that
                // executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a new model or a property change, reports a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable accepted; other ids return false.
        if (1 == variableId) {
            setItemViewModel((com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel ItemViewModel) {
        // The model is registered as field 0 before it is stored, so its property changes route
        // through onFieldChange.
        updateRegistration(0, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 1 to this binding's observers and then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel ItemViewModel, int fieldId) {
        // Only property id 0 sets bit 0 and returns true; other ids return false.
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
            // The flags are read and cleared together under the lock, so a change during the pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel itemViewModel = mItemViewModel;
        // A change that sets only bit 0 leaves the listener in place, because the click handler
        // reads mItemViewModel when the tap happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llOnclickItemLocation.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // A tap with no model set does nothing.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {




            itemViewModel.selected();
        }
    }
    // bit 0 (0x1L): itemViewModel changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
