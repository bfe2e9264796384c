/*
 * Shows the material categories as a list and opens the matching item screen when one is tapped. A
 * background task builds five entries, each pairing the file listing of one asset folder under
 * "Down/" with a localized title, then attaches a MaterialAdapter on the UI thread. The item click
 * listener relies on the list order set there, so the two must change together.
 */
package com.bravonex.best.photoframe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonex.best.photoframe.adapter.MaterialAdapter;
import com.bravonex.best.photoframe.data.Material;
import com.bravonex.best.photoframe.download.BrushItemActivity;
import com.bravonex.best.photoframe.download.DrawItemActivity;
import com.bravonex.best.photoframe.download.EffectItemActivity;
import com.bravonex.best.photoframe.download.FrameItemActivity;
import com.bravonex.best.photoframe.download.StickItemActivity;
import com.bravonex.best.photoframe.download.TextItemActivity;
import com.bravonex.best.photoframe.utils.CommonUtils;

import java.util.ArrayList;

public class MaterialActivity extends FragmentActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_material);
        ((TextView) findViewById(R.id.title_header)).setText(R.string.material);
        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.list_view);
        // The listener is set before any adapter exists; rows, and therefore taps, only appear
        // once the loader has attached the adapter.
        listView.setOnItemClickListener(itemCliclListener);
        new AsynLoader().execute();
    }

    private void gotoActivityBrushItem() {
        Intent intent = new Intent(this, BrushItemActivity.class);
        startActivity(intent);
    }

    private void gotoActivityStickItem() {
        Intent intent = new Intent(this, StickItemActivity.class);
        startActivity(intent);
    }

    private void gotoActivityDrawItem() {
        Intent intent = new Intent(this, DrawItemActivity.class);
        startActivity(intent);
    }

    private void gotoActivityTextItem() {
        Intent intent = new Intent(this, TextItemActivity.class);
        startActivity(intent);
    }

    private void gotoActivityFrameItem() {
        Intent intent = new Intent(this, FrameItemActivity.class);
        startActivity(intent);
    }

    private void gotoActivityEffctItem() {
        Intent intent = new Intent(this, EffectItemActivity.class);
        startActivity(intent);
    }

    /**
     * Only the header back button uses this listener; it closes the screen with the default
     * transition.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Positions follow the list order built in AsynLoader: 0 stickers, 1 frames, 2 draw, 3 text, 4
     * brush. Any other position does nothing.
     */
    private AdapterView.OnItemClickListener itemCliclListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    gotoActivityStickItem();
                    break;
                case 1:
                    gotoActivityFrameItem();
                    break;
                case 2:
                    gotoActivityDrawItem();
                    break;
                case 3:
                    gotoActivityTextItem();
                    break;
                case 4:
                    gotoActivityBrushItem();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the asset folders off the UI thread, so listing them does not block the screen.
     */
    private class AsynLoader extends AsyncTask<Void, Void, ArrayList<Material>> {
        @Override
        protected ArrayList<Material> doInBackground(Void... params) {
            ArrayList<Material> mList = new ArrayList<Material>();
            // Each Material takes the asset listing of its folder plus the title shown in its row.
            mList.add(new Material(CommonUtils.arrayAssetFiles(getApplicationContext(),
                    "Down/" + CommonUtils.STICKER_DOWNLOAD),
                    getResources().getString(R.string.material_stickers)));
            mList.add(new Material(CommonUtils.arrayAssetFiles(getApplicationContext(),
                    "Down/" + CommonUtils.FRAME_DOWNLOAD),
                    getResources().getString(R.string.material_frame)));
            mList.add(new Material(CommonUtils.arrayAssetFiles(getApplicationContext(),
                    "Down/" + CommonUtils.DRAW_DOWNLOAD),
                    getResources().getString(R.string.material_draw)));
            mList.add(new Material(CommonUtils.arrayAssetFiles(getApplicationContext(),
                    "Down/" + CommonUtils.TEXT_DOWNLOAD),
                    getResources().getString(R.string.material_text)));
            mList.add(new Material(CommonUtils.arrayAssetFiles(getApplicationContext(),
                    "Down/" + CommonUtils.BRUSH_DOWNLOAD),
                    getResources().getString(R.string.material_brush)));
            return mList;
        }

        @Override
        protected void onPostExecute(ArrayList<Material> result) {
            // The adapter is given the application context rather than the activity.
            MaterialAdapter adapter = new MaterialAdapter(getApplicationContext(), result);
            listView.setAdapter(adapter);
        }
    }
}
