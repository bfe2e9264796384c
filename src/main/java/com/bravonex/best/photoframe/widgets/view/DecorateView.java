/*
 * Inflates view_decorate into itself and turns clicks on its four buttons into codes 1 to 4,
 * passed to one OnViewClickListener. init wires every button to the shared clickListener, which
 * reads the listener field only when a click happens. The listener can therefore be set at any
 * time after construction, and clicks are dropped until it is.
 */
package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;

public class DecorateView extends LinearLayout {
    private OnViewClickListener listener;
    /**
     * Field initializers run before the constructor body, so this is already non-null when init
     * attaches it to the buttons.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Mapping: btn_stick 1, btn_brush 2, btn_text 3, btn_draw 4; other ids do nothing.
            switch (v.getId()) {
                case R.id.btn_stick:
                    if(listener!=null){
                        listener.onClickListener(1);
                    }
                    break;
                case R.id.btn_brush:
                    if(listener!=null){
                        listener.onClickListener(2);
                    }
                    break;
                case R.id.btn_text:
                    if(listener!=null){
                        listener.onClickListener(3);
                    }
                    break;
                case R.id.btn_draw:
                    if(listener!=null){
                        listener.onClickListener(4);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public DecorateView(Context context) {
        super(context, null);
        init();
    }

    public DecorateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_decorate, this);
        (findViewById(R.id.btn_stick)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_brush)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_text)).setOnClickListener(clickListener);
        (findViewById(R.id.btn_draw)).setOnClickListener(clickListener);
    }
    public void setOnEditClickListener(OnViewClickListener listener){
        this.listener = listener ;
    }
}
