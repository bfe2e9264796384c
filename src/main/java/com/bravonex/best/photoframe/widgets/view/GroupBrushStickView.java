/*
 * Lays out a horizontal row of square BrushStichView thumbnails that Picasso loads from app
 * assets, and tracks which item id is highlighted. addItem creates each thumbnail and gives it a
 * border when its id equals the stored index. When a thumbnail is clicked it gets the border and
 * the OnItemPageClickListener is notified. changeBackgroundItem clears the border at the stored
 * index and stores the new one, and onSizeChanged spreads the children by a left margin derived
 * from the screen width.
 */
package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;
import com.squareup.picasso.Picasso;

public class GroupBrushStickView extends LinearLayout {

    public interface OnItemPageClickListener {
        void onItemClick(BrushStichView brushStichView);
    }

    private Picasso picasso;
    private int index;
    private OnItemPageClickListener mItemClickListener;
    private int marginLeft;


    public GroupBrushStickView(Context context) {
        super(context);
        init();
    }

    public GroupBrushStickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupBrushStickView(Context context, int with) {
        super(context);
        init();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int count = getChildCount();
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The width is that of the whole display, not of this view. Example: a 1080 px screen, 4
        // children and a 150 px thumbnail give (1080 - 600) / 6 = 80 px of left margin for each
        // child. If the children are wider than the screen the result is negative.
        marginLeft = (int) ((width - (count * getResources().getDimension(R.dimen.brush_with_height))) / 6.0F);
        for (int i = 0; i < count; i++) {
            // The casts assume every child is an ImageView laid out with
            // LinearLayout.LayoutParams, which holds for children added by addItem.
            ImageView bs = (ImageView) getChildAt(i);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) bs.getLayoutParams();
            param.setMargins(marginLeft, 0, 0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("onMeasure", "onMeasure");

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        index = -1;
        picasso = Picasso.with(getContext());
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public OnItemPageClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemPageClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Each call creates a new thumbnail and appends it at the end of the row, so its child
     * position equals the number of earlier children.
     */
    public BrushStichView addItem(String path, int id) {
        final BrushStichView brushStick = new BrushStichView(getContext(), path, id);
        if (id == index) {
            brushStick.setBackgroundResource(R.drawable.border_brush);
        }
        // The click only sets this item's border; the border on the previously selected child
        // stays until changeBackgroundItem clears it.
        brushStick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                brushStick.setBackgroundResource(R.drawable.border_brush);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(brushStick);
                }
            }
        });
        addView(brushStick);
        // Picasso loads asynchronously and resizes to the same square dimension the thumbnail uses
        // for its layout size.
        picasso.load("file:///android_asset/" + path).resize((int) getResources().getDimension(R.dimen.brush_with_height),
                (int) getResources().getDimension(R.dimen.brush_with_height)).into(brushStick);
        return brushStick;
    }

    /**
     * Same steps and result as the two-argument addItem.
     */
    public BrushStichView addItem(String path, int id, BrushStichView bStick) {
        final BrushStichView brushStick = new BrushStichView(getContext(), path, id);
        if (id == index) {
            brushStick.setBackgroundResource(R.drawable.border_brush);
        }
        brushStick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                brushStick.setBackgroundResource(R.drawable.border_brush);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(brushStick);
                }
            }
        });
        addView(brushStick);
        picasso.load("file:///android_asset/" + path).resize((int) getResources().getDimension(R.dimen.brush_with_height),
                (int) getResources().getDimension(R.dimen.brush_with_height)).into(brushStick);
        return brushStick;
    }

    public void changeBackgroundItem(int id) {
        Log.e("index ", id + " sss");
        // The index is used as a child position here but is compared with item ids in addItem, so
        // ids must equal child positions. While index is -1 no item has a border to clear.
        if (index >= 0) {
            getChildAt(index).setBackgroundResource(android.R.color.transparent);
        }
        // The new index applies to later addItem calls and to the next changeBackgroundItem; it
        // does not put a border on the child at that position.
        index = id;
    }
}
