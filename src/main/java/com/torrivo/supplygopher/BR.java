/*
 * Integer ids for bindable variables, matched to their names by DataBinderMapperImpl's reverse
 * lookup.
 */
package com.torrivo.supplygopher;

public class BR {
    public static final int _all = 0;
    public static final int itemViewModel = 1;
    public static final int model = 2;
    public static final int viewModel = 3;
}
