/*
 * Square ImageView used as one thumbnail in a row, carrying an asset path and an integer id that
 * callers read back through the getters. Every constructor applies the same size and padding
 * through init.
 */
package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;

public class BrushStichView extends ImageView {
    private String mPath;
    private int mId;

    public BrushStichView(Context context) {
        super(context);
        init();
    }

    public BrushStichView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrushStichView(Context context, String path, int id) {
        super(context);
        this.mPath = path;
        this.mId = id;
        init();

    }

    private void init() {
        // Width and height both come from brush_with_height, so the thumbnail is square. The
        // LinearLayout type matters because GroupBrushStickView casts these params to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.brush_with_height),
                (int) getResources().getDimension(R.dimen.brush_with_height));
        setLayoutParams(params);
        setPadding(10, 10, 10, 10);

    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

}
