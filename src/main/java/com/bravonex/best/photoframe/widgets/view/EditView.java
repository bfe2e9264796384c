/*
 * Inflates view_edit into itself and reports clicks on its five buttons as codes 1 to 5 to a
 * single OnViewClickListener, set through setOnEditClickListener. Each button shares
 * clickListener, which checks the listener field at click time. Clicks before a listener is set,
 * or after it is set to null, are ignored.
 */
package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;

public class EditView extends LinearLayout {
    private OnViewClickListener listener;
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Mapping: btn_tone 1, btn_crop 2, btn_rotate 3, btn_sharpen 4, btn_vignette 5; any
            // other id falls to default and is ignored.
            switch (v.getId()) {
                case R.id.btn_tone:
                    if(listener!=null){
                        listener.onClickListener(1);
                    }
                    break;
                case R.id.btn_crop:
                    if(listener!=null){
                        listener.onClickListener(2);
                    }
                    break;
                case R.id.btn_rotate:
                    if(listener!=null){
                        listener.onClickListener(3);
                    }
                    break;
                case R.id.btn_sharpen:
                    if(listener!=null){
                        listener.onClickListener(4);
                    }
                    break;
                case R.id.btn_vignette:
                    if(listener!=null){
                        listener.onClickListener(5);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public EditView(Context context) {
        super(context, null);
        init();
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below find the buttons; run before inflation they would return null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit, this);
        (findViewById(R.id.btn_tone)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_crop)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_rotate)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_sharpen)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_vignette)).setOnClickListener(clickListener);
    }
    public void setOnEditClickListener(OnViewClickListener listener){
        this.listener = listener;
    }
}
