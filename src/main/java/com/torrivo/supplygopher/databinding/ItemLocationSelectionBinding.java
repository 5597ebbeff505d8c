/*
 * Holds the typed view references and the bindable LocationSelectionItemViewModel for the location
 * selection row layout, along with the static factories for it. The inflate overloads fill in
 * DataBindingUtil's default component when none is given and pass R.layout.item_location_selection
 * to inflateInternal. The bind overloads wrap a view tree of that layout that already exists.
 * Subclasses supply the four views through the constructor and implement setItemViewModel, while
 * getItemViewModel returns the stored field.
 */
package com.torrivo.supplygopher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.R;
import com.torrivo.supplygopher.common.views.RobotoRegTextView;
import com.torrivo.supplygopher.features.checkinout.LocationSelectionItemViewModel;

public abstract class ItemLocationSelectionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llOnclickItemLocation;
    @NonNull
    public final RobotoRegTextView tvLocationCode;
    @NonNull
    public final RobotoRegTextView tvLocationName;

    /**
     * Declared as a CheckBox, and the implementation casts slot 3 to that type.
     */
    @NonNull
    public final CheckBox tvPartQty;

    @Bindable
    protected LocationSelectionItemViewModel mItemViewModel;

    /**
     * _localFieldCount is the number of observables the subclass tracks.
     */
    protected ItemLocationSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llOnclickItemLocation, RobotoRegTextView tvLocationCode, RobotoRegTextView tvLocationName, CheckBox tvPartQty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llOnclickItemLocation = llOnclickItemLocation;
        this.tvLocationCode = tvLocationCode;
        this.tvLocationName = tvLocationName;
        this.tvPartQty = tvPartQty;
    }

    /**
     * The implementation observes the model and requests a rebind.
     */
    public abstract void setItemViewModel(@Nullable LocationSelectionItemViewModel itemViewModel);

    @Nullable
    public LocationSelectionItemViewModel getItemViewModel() {
        return mItemViewModel;
    }

    @NonNull
    public static ItemLocationSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any binding adapters registered through DataBindingUtil
        // apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLocationSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only provides layout parameters.
        return ViewDataBinding.<ItemLocationSelectionBinding>inflateInternal(inflater, R.layout.item_location_selection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLocationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLocationSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent; the caller must add the returned root itself.
        return ViewDataBinding.<ItemLocationSelectionBinding>inflateInternal(inflater, R.layout.item_location_selection, null, false, bindingComponent);
    }
    @NonNull
    public static ItemLocationSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLocationSelectionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the binder which layout to bind before the result is cast to this
        // type.
        return (ItemLocationSelectionBinding)bind(bindingComponent, view, R.layout.item_location_selection);
    }
}
