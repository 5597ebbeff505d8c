/*
 * Wires a location list row to a LocationListItemViewModel so that tapping the row container calls
 * onSelect on whichever model is current at that moment. The public constructor maps the view tree
 * into six slots, passes the cast views to the parent and then runs a full invalidate.
 * setItemViewModel observes and stores the model, sets dirty bit 0 and asks for a rebind.
 * executeBindings attaches the click listener only when the full-rebind bit is set. Apart from the
 * field initializer, the dirty flags are read and changed only inside blocks synchronized on this
 * binding.
 */
package com.torrivo.supplygopher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.generated.callback.OnClickListener;

public class ItemForLocationListBindingImpl extends ItemForLocationListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the indices cast in the private constructor; for example,
        // itemIndicatorIv at slot 1 is the bindings[1] cast to ImageView there.
        sViewsWithIds.put(R.id.itemIndicatorIv, 1);
        sViewsWithIds.put(R.id.tv_locationName, 2);
        sViewsWithIds.put(R.id.tv_locationCode, 3);
        sViewsWithIds.put(R.id.tv_partCategories, 4);
        sViewsWithIds.put(R.id.tv_partQty, 5);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemForLocationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 holds the root container and indices 1 to 5 hold the five ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemForLocationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the item view model is the one observable, tracked as
        // local field 0 by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[3]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[2]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[4]
            , (com.torrivo.supplygopher.common.views.RobotoRegTextView) bindings[5]
            );
        // The row container is slot 0, the root that mapBindings returns.
        this.llOnclickItemLocation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // This leaves only the full-rebind bit set, so the first executeBindings attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending bit 0 is replaced by bit 1, the only bit
                // that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, whether it comes from a new view model or from a property
        // change.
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
        // Id 1 is the only variable this layout accepts; any other id returns false so the caller
        // knows it was ignored.
        if (1 == variableId) {
            setItemViewModel((com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel ItemViewModel) {
        // The model is registered as observable field 0 before it is stored, so its later property
        // changes reach onFieldChange.
        updateRegistration(0, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces bindable property 1 to this binding's observers and then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel ItemViewModel, int fieldId) {
        // Only property id 0 sets the dirty bit and returns true; any other id returns false.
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
            // The flags are copied and cleared in one locked step, so a change that arrives while
            // bindings run sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel itemViewModel = mItemViewModel;
        // A change that sets only bit 0 leaves the attached listener alone; the listener reads
        // mItemViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llOnclickItemLocation.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListItemViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // A tap before any model is set, or after it is set to null, does nothing.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {




            itemViewModel.onSelect();
        }
    }
    // bit 0 (0x1L): itemViewModel changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
