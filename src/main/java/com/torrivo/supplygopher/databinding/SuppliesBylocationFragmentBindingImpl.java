/*
 * This concrete binding maps the layout's views and tracks a dirty flag, though no view depends on
 * the view model. The public constructor has mapBindings fill four slots: slot 0 is the root
 * RelativeLayout, and slots 1 to 3 are the views listed in sViewsWithIds. The private constructor
 * then casts them in the order the base constructor expects. invalidateAll marks bindings as
 * pending, and hasPendingBindings reports that until executeBindings clears the flag.
 */
package com.torrivo.supplygopher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrivo.supplygopher.R;

/**
 * Binds supplies_bylocation_fragment. It binds no expressions, so executeBindings only clears the flags.
 */
public class SuppliesBylocationFragmentBindingImpl extends SuppliesBylocationFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers decide which bindings[] index each view lands in, so they must match
        // the casts in the private constructor. For example, the RecyclerView is slot 2 even
        // though it is the first view argument of the base constructor.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.rv_byLocation, 2);
        sViewsWithIds.put(R.id.tv_noResultFound, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SuppliesBylocationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SuppliesBylocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange never has a field to
        // react to.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag ties the root view to this binding.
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
        // Only variable id 3 is accepted, as the view model. Any other id returns false, so the
        // caller knows it was not set.
        if (3 == variableId) {
            setViewModel((com.torrivo.supplygopher.features.home.suppliesbylocation.SuppliesByLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.torrivo.supplygopher.features.home.suppliesbylocation.SuppliesByLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
}
