/*
 * Receives the 1-based button code that DecorateView and EditView report.
 */
package com.bravonex.best.photoframe.widgets.view;

public interface OnViewClickListener {
    void onClickListener(int position);
}
