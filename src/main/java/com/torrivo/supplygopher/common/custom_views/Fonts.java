package com.torrivo.supplygopher.common.custom_views;

/**
 * All constant values for Fonts will be present here.
 */
public interface Fonts {
    /**
     * Roboto regular
     */
    String ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf";

    /**
     * Roboto Medium
     */
    String ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";

    /**
     * Roboto Light
     */
    String ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";

    /**
     * Roboto Thin
     */
    String ROBOTO_THIN = "fonts/Roboto-Thin.ttf";
}
