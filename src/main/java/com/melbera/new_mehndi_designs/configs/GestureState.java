/*
 * Names the gesture a zoom view is handling at the moment.
 */
package com.melbera.new_mehndi_designs.configs;

enum GestureState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
