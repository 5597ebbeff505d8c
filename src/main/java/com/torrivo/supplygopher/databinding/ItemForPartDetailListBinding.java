/*
 * Holds the typed view references and the bindable view model for the part detail row layout, and
 * the static entry points that create such a binding. The inflate overloads supply the default
 * binding component where none is given and pass R.layout.item_for_part_detail_list to
 * inflateInternal. The bind overloads attach to a view tree of that layout that is already
 * inflated. Subclasses receive the views through the constructor and implement setItemViewModel,
 * while getItemViewModel returns the stored field.
 */
package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.common.views.RobotoRegTextView;
import com.torrivo.supplygopher.features.home.suppliesbyparts.PartsDetailsListItemViewModel;

public abstract class ItemForPartDetailListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivItemIndicator;
    /**
     * Row container; the implementation passes it from slot 0 of the mapped views, which is the
     * root.
     */
    @NonNull
    public final LinearLayout llOnclickItemLocation;
    @NonNull
    public final RobotoRegTextView tvPartCode;
    @NonNull
    public final RobotoRegTextView tvPartName;

    @NonNull
    public final RobotoRegTextView tvQuantity;

    @Bindable
    protected PartsDetailsListItemViewModel mItemViewModel;

    /**
     * _localFieldCount is the number of observables the subclass tracks; the views arrive already
     * cast from the mapped view array.
     */
    protected ItemForPartDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivItemIndicator, LinearLayout llOnclickItemLocation, RobotoRegTextView tvPartCode, RobotoRegTextView tvPartName, RobotoRegTextView tvQuantity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItemIndicator = ivItemIndicator;
        this.llOnclickItemLocation = llOnclickItemLocation;
        this.tvPartCode = tvPartCode;
        this.tvPartName = tvPartName;
        this.tvQuantity = tvQuantity;
    }

    /**
     * The implementation decides whether a new model is observed and whether it triggers a rebind.
     */
    public abstract void setItemViewModel(@Nullable PartsDetailsListItemViewModel itemViewModel);

    @Nullable
    public PartsDetailsListItemViewModel getItemViewModel() {
        return mItemViewModel;
    }

    @NonNull
    public static ItemForPartDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered through DataBindingUtil, so any binding adapters
        // set there apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemForPartDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only supplies the layout parameters and the caller adds
        // the view.
        return ViewDataBinding.<ItemForPartDetailListBinding>inflateInternal(inflater, R.layout.item_for_part_detail_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemForPartDetailListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemForPartDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the root view itself.
        return ViewDataBinding.<ItemForPartDetailListBinding>inflateInternal(inflater, R.layout.item_for_part_detail_list, null, false, bindingComponent);
    }
    @NonNull
    public static ItemForPartDetailListBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout, such as a recycled list row.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemForPartDetailListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the binder which layout the view belongs to before the result is
        // cast to this type.
        return (ItemForPartDetailListBinding)bind(bindingComponent, view, R.layout.item_for_part_detail_list);
    }
}
