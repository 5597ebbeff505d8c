/*
 * Turns an inflated layout root into the data binding class for that layout, and also maps a
 * layout tag back to its layout id and a binding variable id back to its name. A static table maps
 * each resource layout id to a private code from 1 to 13. getDataBinder switches on that code,
 * checks the root view's tag against the one expected string, and only then constructs the
 * binding. The same tag strings key InnerLayoutIdLookup, so getLayoutId reverses the check.
 * collectDependencies adds the base adapters mapper so bindings from that library are resolved
 * too.
 */
package com.torrivo.supplygopher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrivo.supplygopher.databinding.FragmentCheckInBindingImpl;
import com.torrivo.supplygopher.databinding.FragmentOptionsBindingImpl;
import com.torrivo.supplygopher.databinding.FragmentSuppliesBindingImpl;
import com.torrivo.supplygopher.databinding.ItemForAddnewItemBindingImpl;
import com.torrivo.supplygopher.databinding.ItemForLocationDetailListBindingImpl;
import com.torrivo.supplygopher.databinding.ItemForLocationDetailReconcileListBindingImpl;
import com.torrivo.supplygopher.databinding.ItemForLocationListBindingImpl;
import com.torrivo.supplygopher.databinding.ItemForPartDetailListBindingImpl;
import com.torrivo.supplygopher.databinding.ItemForPartListBindingImpl;
import com.torrivo.supplygopher.databinding.ItemLocationSelectionBindingImpl;
import com.torrivo.supplygopher.databinding.SuppliesBylocationFragmentBindingImpl;
import com.torrivo.supplygopher.databinding.SuppliesBypartsFragmentBindingImpl;
import com.torrivo.supplygopher.databinding.ViewAllListItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private codes for the supported layouts; the static block and the switch in getDataBinder
     * use the literal numbers 1 to 13, so these names must stay in step with those literals.
     */
    private static final int LAYOUT_FRAGMENTCHECKIN = 1;
    private static final int LAYOUT_FRAGMENTOPTIONS = 2;
    private static final int LAYOUT_FRAGMENTSUPPLIES = 3;
    private static final int LAYOUT_ITEMFORADDNEWITEM = 4;
    private static final int LAYOUT_ITEMFORLOCATIONDETAILLIST = 5;
    private static final int LAYOUT_ITEMFORLOCATIONDETAILRECONCILELIST = 6;
    private static final int LAYOUT_ITEMFORLOCATIONLIST = 7;
    private static final int LAYOUT_ITEMFORPARTDETAILLIST = 8;
    private static final int LAYOUT_ITEMFORPARTLIST = 9;
    private static final int LAYOUT_ITEMLOCATIONSELECTION = 10;
    private static final int LAYOUT_SUPPLIESBYLOCATIONFRAGMENT = 11;
    private static final int LAYOUT_SUPPLIESBYPARTSFRAGMENT = 12;
    private static final int LAYOUT_VIEWALLLISTITEMLAYOUT = 13;
    /**
     * Maps resource layout id to private code. SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats any value not above 0 as a layout it does not handle, so codes must
     * start at 1.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        // Filled once at class load; the capacity of 13 matches the entry count, and each value is
        // the matching LAYOUT_ constant written as a literal.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_in, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_options, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_supplies, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_addnew_item, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_location_detail_list, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_location_detail_reconcile_list, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_location_list, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_part_detail_list, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_part_list, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_selection, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.supplies_bylocation_fragment, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.supplies_byparts_fragment, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_all_list_item_layout, 13);
    }

    /**
     * Returns null for layouts missing from the table, leaving them to other mappers; for a known
     * layout it requires a tag, because the tag confirms which layout the view was inflated from.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_options gives 2 and reaches case 2; any unlisted id gives 0
        // and falls through to the null return.
        int get = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (get > 0) {
            Object tag = view.getTag();
            // A known layout with an untagged root cannot be matched to a binding, so this throws
            // instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the single tag string ending in _0 for its layout; any other
            // tag, even one belonging to another known layout, throws IllegalArgumentException
            // naming the expected layout and the tag received.
            switch (get) {
                case 1:
                    // equals is called on the literal, so a tag of any type is compared without a
                    // cast and a non-String tag simply fails the match.
                    if ("layout/fragment_check_in_0".equals(tag)) {
                        return new FragmentCheckInBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_check_in is invalid. Received: " + tag);
                case 2:
                    if ("layout/fragment_options_0".equals(tag)) {
                        return new FragmentOptionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_options is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_supplies_0".equals(tag)) {
                        return new FragmentSuppliesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_supplies is invalid. Received: " + tag);
                case 4:
                    if ("layout/item_for_addnew_item_0".equals(tag)) {
                        return new ItemForAddnewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_for_addnew_item is invalid. Received: " + tag);
                case 5:
                    if ("layout/item_for_location_detail_list_0".equals(tag)) {
                        return new ItemForLocationDetailListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_for_location_detail_list is invalid. Received: " + tag);
                case 6:
                    if ("layout/item_for_location_detail_reconcile_list_0".equals(tag)) {
                        return new ItemForLocationDetailReconcileListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_for_location_detail_reconcile_list is invalid. Received: " + tag);
                case 7:
                    if ("layout/item_for_location_list_0".equals(tag)) {
                        return new ItemForLocationListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_for_location_list is invalid. Received: " + tag);
                case 8:
                    if ("layout/item_for_part_detail_list_0".equals(tag)) {
                        return new ItemForPartDetailListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_for_part_detail_list is invalid. Received: " + tag);
                case 9:
                    if ("layout/item_for_part_list_0".equals(tag)) {
                        return new ItemForPartListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_for_part_list is invalid. Received: " + tag);
                case 10:
                    if ("layout/item_location_selection_0".equals(tag)) {
                        return new ItemLocationSelectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_location_selection is invalid. Received: " + tag);
                case 11:
                    if ("layout/supplies_bylocation_fragment_0".equals(tag)) {
                        return new SuppliesBylocationFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for supplies_bylocation_fragment is invalid. Received: " + tag);
                case 12:
                    if ("layout/supplies_byparts_fragment_0".equals(tag)) {
                        return new SuppliesBypartsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for supplies_byparts_fragment is invalid. Received: " + tag);
                case 13:
                    if ("layout/view_all_list_item_layout_0".equals(tag)) {
                        return new ViewAllListItemLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_all_list_item_layout is invalid. Received: " + tag);
            }
        }
        return null;
    }

    /**
     * Multi-root overload. It never returns a binding: it returns null when the array is null or
     * empty, the layout is unknown, or the first view has a tag, and throws only when a known
     * layout's first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Reverse of the tag check: a tag such as layout/fragment_supplies_0 yields
     * R.layout.fragment_supplies, while null or an unknown name yields 0, the same not-found value
     * the id table uses.
     */
    @Override
    public int getLayoutId(String layoutName) {
        int id = 0;
        if (layoutName == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(layoutName);
        return layoutId != null ? layoutId.intValue() : id;
    }

    /**
     * Looks up a binding variable name by its BR id, for example 3 gives viewModel;
     * SparseArray.get returns null for ids outside 0 to 3.
     */
    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Builds a new one-element list on each call; the base adapters mapper lets the framework
     * resolve layouts and BR ids from that library as well.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    /**
     * Initialized only when getLayoutId first reads sKeys, since a nested class's static block
     * runs on first use. Its keys are the same tag strings the switch checks, so the two must
     * change together.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(13);

        static {
            sKeys.put("layout/fragment_check_in_0", Integer.valueOf(R.layout.fragment_check_in));
            sKeys.put("layout/fragment_options_0", Integer.valueOf(R.layout.fragment_options));
            sKeys.put("layout/fragment_supplies_0", Integer.valueOf(R.layout.fragment_supplies));
            sKeys.put("layout/item_for_addnew_item_0", Integer.valueOf(R.layout.item_for_addnew_item));
            sKeys.put("layout/item_for_location_detail_list_0", Integer.valueOf(R.layout.item_for_location_detail_list));
            sKeys.put("layout/item_for_location_detail_reconcile_list_0", Integer.valueOf(R.layout.item_for_location_detail_reconcile_list));
            sKeys.put("layout/item_for_location_list_0", Integer.valueOf(R.layout.item_for_location_list));
            sKeys.put("layout/item_for_part_detail_list_0", Integer.valueOf(R.layout.item_for_part_detail_list));
            sKeys.put("layout/item_for_part_list_0", Integer.valueOf(R.layout.item_for_part_list));
            sKeys.put("layout/item_location_selection_0", Integer.valueOf(R.layout.item_location_selection));
            sKeys.put("layout/supplies_bylocation_fragment_0", Integer.valueOf(R.layout.supplies_bylocation_fragment));
            sKeys.put("layout/supplies_byparts_fragment_0", Integer.valueOf(R.layout.supplies_byparts_fragment));
            sKeys.put("layout/view_all_list_item_layout_0", Integer.valueOf(R.layout.view_all_list_item_layout));
        }
    }

    /**
     * Indexes match the BR constants: 0 _all, 1 itemViewModel, 2 model, 3 viewModel; a new BR id
     * needs a matching entry here.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "itemViewModel");
            sKeys.put(2, "model");
            sKeys.put(3, "viewModel");
        }
    }
}
