/*
 * Hosts the main photo editing screen: it loads the chosen photo off the UI thread, scales it to
 * fit between the header and the footer, and stores it in UIApplication as both the working and
 * the original bitmap. Footer tabs swap an Edit or Decorate panel into attributeView. Each panel
 * item, and the Effect and Frame tabs, opens a separate screen with no transition animation. Those
 * screens share the bitmap through UIApplication, so onResume redraws from the shared working
 * bitmap, enables revert when the change flag is up, and rebuilds a panel when the shared menu
 * state asks for one. Save and share write the working bitmap in background tasks.
 */
package com.bravonex.best.photoframe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.decorate.BrushActivity;
import com.bravonex.best.photoframe.decorate.DrawActivity;
import com.bravonex.best.photoframe.decorate.StickerActivity;
import com.bravonex.best.photoframe.decorate.TextActivity;
import com.bravonex.best.photoframe.dialog.ShareDialog;
import com.bravonex.best.photoframe.edit.CropActivity;
import com.bravonex.best.photoframe.edit.RotateActivity;
import com.bravonex.best.photoframe.edit.SharpenActivity;
import com.bravonex.best.photoframe.edit.ToneActivity;
import com.bravonex.best.photoframe.edit.VignetteActivity;
import com.bravonex.best.photoframe.home.EffectActivity;
import com.bravonex.best.photoframe.home.FrameActivity;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.utils.Contanst;
import com.bravonex.best.photoframe.widgets.view.DecorateView;
import com.bravonex.best.photoframe.widgets.view.EditView;
import com.bravonex.best.photoframe.widgets.view.FooterEditPhotoView;
import com.bravonex.best.photoframe.widgets.view.ImageEffectView;
import com.bravonex.best.photoframe.widgets.view.MaterialDialog;
import com.bravonex.best.photoframe.widgets.view.OnViewClickListener;

public class EditPhotoActivity extends FragmentActivity {

    /**
     * Holds the current option panel; an empty panel is what lets onResume rebuild one from a
     * pending menu request.
     */
    private FrameLayout attributeView;
    private ImageView viewEdit;
    private String pathPhoto;
    private ImageView btnOrigin;
    private MaterialDialog dialog;
    private AdView mAdView;

    private FrameLayout layoutFooterView;
    /**
     * Footer tab that is currently highlighted; its background is reset to transparent before
     * another tab gets highlighted.
     */
    private View viewClick;

    /**
     * Every click routed through clickListener is dropped while this is false.
     */
    private boolean clickEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_photo);
        // May be null when the intent carries no path; the load task then returns null and no
        // image is shown.
        pathPhoto = getIntent().getStringExtra(Contanst.PATH_PHOTO);
        ((TextView) findViewById(R.id.title_header)).setText(R.string.home);
        attributeView = (FrameLayout) findViewById(R.id.attribute_view);
        layoutFooterView = (FrameLayout) findViewById(R.id.layout_footer);
        viewEdit = (ImageView) findViewById(R.id.view_edit);
        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        btnOrigin = (ImageView) findViewById(R.id.btn_origin);
        btnOrigin.setOnClickListener(clickListener);
        // Revert stays disabled until onResume sees the shared change flag raised.
        btnOrigin.setEnabled(false);
        findViewById(R.id.btn_share).setOnClickListener(clickListener);
        findViewById(R.id.btn_save).setOnClickListener(clickListener);
        // The task's result is delivered on the UI thread after onCreate has finished, so the
        // views looked up above are ready by then.
        new AsyncLoadBitmap().execute();
        // The footer must exist before onResume runs, because onResume finds btn_edit_image and
        // btn_decorate_image inside it and would call changeState on null otherwise.
        addFooterView();
        loadAds();
    }

    @Override
    protected void onResume() {
        // The menu state is a request left in UIApplication. The panel is rebuilt only when
        // attributeView is empty, and changeState resets the state to NONE, so each request is
        // served once.
        if (UIApplication.getInstance().getStateMenu() == UIApplication.STATE_MENU_EDIT) {
            if (attributeView.getChildCount() == 0) {
                changeState(findViewById(R.id.btn_edit_image));
                addEditView();
            }
        } else if (UIApplication.getInstance().getStateMenu() == UIApplication.STATE_MENU_DECORATE) {
            if (attributeView.getChildCount() == 0) {
                changeState(findViewById(R.id.btn_decorate_image));
                addDecorateView();
            }
        } else {
            // With no pending request and no panel shown, the header falls back to the home title.
            if (attributeView.getChildCount() == 0) {
                ((TextView) findViewById(R.id.title_header)).setText(R.string.home);
            }
        }
        // Picks up the shared working bitmap, which other screens may have replaced, so the
        // preview matches it.
        Bitmap mBitmap = UIApplication.getInstance().getGrobalBitmap();
        if (mBitmap != null) {
            viewEdit.setImageBitmap(mBitmap);
        }
        // Lowering the flag here means a later resume does not enable revert again unless
        // something raises the flag once more.
        if (UIApplication.getInstance().getChangeBitmap() && btnOrigin != null) {
            btnOrigin.setEnabled(true);
            btnOrigin.setImageResource(R.drawable.ic_origin);
            UIApplication.getInstance().setChangeBitmap(false);
        }
        super.onResume();
    }

    /**
     * Highlights the given tab and clears the pending menu request. Unlike the footer click path,
     * it does not reset the previously highlighted tab's background.
     */
    public void changeState(View view) {
        view.setBackgroundResource(R.color.brow);
        viewClick = view;
        UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_NONE);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests a banner, with emulators marked as test devices; onPause and onDestroy forward
     * pause and destroy to the same view.
     */
    private void loadAds() {
        mAdView = (AdView) findViewById(R.id.ad_view);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice
                (AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
    }

    private void changeBackgroundTranParent() {
        if (viewClick != null) {
            viewClick.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void gotoActivityShare() {
        Intent intent = new Intent(this, ShareActivity.class);
        startActivity(intent);
    }

    /**
     * Replaces whatever panel is shown with a fresh EditView and maps its ids: 1 tone, 2 crop, 3
     * rotate, 4 sharpen, 5 vignette; other ids are ignored. Each choice opens its own screen, and
     * overridePendingTransition(0, 0) suppresses the animation.
     */
    private void addEditView() {
        ((TextView) findViewById(R.id.title_header)).setText(R.string.edit);
        attributeView.removeAllViews();
        EditView editView = new EditView(this);
        editView.setOnEditClickListener(new OnViewClickListener() {
            @Override
            public void onClickListener(int id) {
                switch (id) {
                    case 1:
                        addToneView();
                        break;
                    case 2:
                        Intent intent = new Intent(EditPhotoActivity.this, CropActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    case 3:
                        intent = new Intent(EditPhotoActivity.this, RotateActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    case 4:
                        addSharpenView();
                        break;
                    case 5:
                        addVignetteView();
                        break;
                    default:
                        break;
                }
            }
        });
        attributeView.addView(editView);
    }

    /**
     * Same pattern as addEditView, for the decorate tools: 1 sticker, 2 brush, 3 text, 4 draw; any
     * other id does nothing.
     */
    private void addDecorateView() {
        ((TextView) findViewById(R.id.title_header)).setText(R.string.decorate);
        attributeView.removeAllViews();
        DecorateView decorateView = new DecorateView(this);
        decorateView.setOnEditClickListener(new OnViewClickListener() {
            @Override
            public void onClickListener(int id) {
                Intent intent;
                switch (id) {
                    case 1:
                        intent = new Intent(EditPhotoActivity.this, StickerActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    case 2:
                        intent = new Intent(EditPhotoActivity.this, BrushActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    case 3:
                        intent = new Intent(EditPhotoActivity.this, TextActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    case 4:
                        intent = new Intent(EditPhotoActivity.this, DrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        attributeView.addView(decorateView);
    }

    private void addToneView() {
        Intent intent = new Intent(this, ToneActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void addSharpenView() {
        Intent intent = new Intent(this, SharpenActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void addVignetteView() {
        Intent intent = new Intent(this, VignetteActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Stacks a hidden ImageEffectView under the footer view in the same container and routes the
     * footer's four tab buttons to the shared click listener. Calling removeAllViews first keeps
     * repeated calls from stacking duplicates.
     */
    private void addFooterView() {
        layoutFooterView.removeAllViews();
        ImageEffectView effectView = new ImageEffectView(getApplicationContext());
        effectView.setVisibility(View.GONE);
        layoutFooterView.addView(effectView);
        FooterEditPhotoView footerView = new FooterEditPhotoView(this);
        layoutFooterView.addView(footerView);
        footerView.findViewById(R.id.btn_edit_image).setOnClickListener(clickListener);
        footerView.findViewById(R.id.btn_decorate_image).setOnClickListener(clickListener);
        footerView.findViewById(R.id.btn_effect_image).setOnClickListener(clickListener);
        footerView.findViewById(R.id.btn_frame_image).setOnClickListener(clickListener);
    }

    @SuppressLint("InflateParams")
    private void showDialog() {
        // A new dialog is built on each tap and kept in the field so the OK and Cancel branches of
        // clickListener can dismiss it; its buttons use that same listener.
        dialog = new MaterialDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_info, null);
        ((TextView) view.findViewById(R.id.title_info)).setText(R.string.revert_original_image_info);
        view.findViewById(R.id.btn_info_oke).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_info_cancel).setOnClickListener(clickListener);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Does not call super. It drops the shared bitmaps and menu state, then finishes without
     * animation, just as the header back button does.
     */
    @Override
    public void onBackPressed() {
        clickEnable = true;
        // Free bitmap when Edit Image
        UIApplication.getInstance().clearAllBitmaps();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * One listener serves the header buttons, the dialog buttons and the footer tabs, dispatching
     * on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickEnable) {
                switch (v.getId()) {
                    case R.id.btn_back:
                        // Free bitmap when finish Edit Image
                        UIApplication.getInstance().clearAllBitmaps();
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.btn_share:
                        // Share first writes the working bitmap to external storage; the share
                        // dialog opens only after that save returns a file name.
                        new SavePhoto().execute();
                        break;
                    case R.id.btn_origin:
                        showDialog();
                        break;
                    case R.id.btn_save:
                        new AsynSave().execute();
                        break;
                    // Reverting shows and stores the bitmap kept at load time. addBitmap leaves
                    // the change flag down, so a later resume keeps revert disabled.
                    case R.id.btn_info_oke:
                        btnOrigin.setEnabled(false);
                        btnOrigin.setImageResource(R.drawable.ic_origin_disable);
                        viewEdit.setImageBitmap(UIApplication.getInstance().getOriginBitmap());
                        UIApplication.getInstance().addBitmap(UIApplication.getInstance().getOriginBitmap());
                        dialog.dismiss();
                        break;
                    case R.id.btn_info_cancel:
                        dialog.dismiss();
                        break;
                    // The previous tab is unhighlighted before this one is marked, so only one tab
                    // shows the brow background.
                    case R.id.btn_edit_image:
                        changeBackgroundTranParent();
                        v.setBackgroundResource(R.color.brow);
                        viewClick = v;
                        addEditView();
                        break;
                    case R.id.btn_decorate_image:
                        changeBackgroundTranParent();
                        v.setBackgroundResource(R.color.brow);
                        viewClick = v;
                        addDecorateView();
                        break;
                    // Effect and Frame open full screens instead of a panel, so the panel is
                    // cleared and no tab stays highlighted, although viewClick still refers to the
                    // old tab.
                    case R.id.btn_effect_image:
                        changeBackgroundTranParent();
                        attributeView.removeAllViews();
                        Intent intent = new Intent(EditPhotoActivity.this, EffectActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.btn_frame_image:
                        changeBackgroundTranParent();
                        attributeView.removeAllViews();
                        intent = new Intent(EditPhotoActivity.this, FrameActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Decodes the photo against the screen size, then fits it into the space left between the
     * header and the footer.
     */
    private class AsyncLoadBitmap extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap mBitmap = null;
            if (pathPhoto != null) {
                float heightHeader = getResources().getDimension(R.dimen.header_height);
                float heightFooter = getResources().getDimension(R.dimen.footer_height);
                float padding = getResources().getDimension(R.dimen.padding);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Available height is the screen height minus the footer, the header and four
                // paddings. Example: 1920 - 200 - 150 - 4 * 10 = 1530.
                float height = metrics.heightPixels - heightFooter - heightHeader - padding * 4;
                mBitmap = BitmapUtils.decodeBitmapFromFile(pathPhoto, metrics.widthPixels, metrics.heightPixels);

                if (mBitmap != null) {
                    float wBitmap = mBitmap.getWidth();
                    float hBitmap = mBitmap.getHeight();
                    float wNewBitmap;
                    float hNewBitmap;
                    // Portrait or square images fit the available height and landscape images fit
                    // the screen width, keeping the aspect ratio. With height 1530 and width 1080,
                    // a 1000x2000 image gives 765x1530, while a 2000x1000 image gives 1080x540.
                    if (hBitmap >= wBitmap) {
                        wNewBitmap = (height * wBitmap) / hBitmap;
                        hNewBitmap = height;
                    } else {
                        wNewBitmap = metrics.widthPixels;
                        hNewBitmap = (hBitmap * wNewBitmap) / wBitmap;
                    }
                    Log.e("mBBBB", wBitmap + " and " + hBitmap);
                    // Only downscaling happens. A 600x1000 image gives a target width of 1530 *
                    // 600 / 1000 = 918, which is above 600, so it stays at 600x1000.
                    if (wBitmap > wNewBitmap) {
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) wNewBitmap, (int) hNewBitmap, true);
                    }
                    Log.e("mCCCC", mBitmap.getWidth() + " and " + mBitmap.getHeight());
                }
            }
            return mBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap mBitmap) {
            // The same bitmap becomes both the working and the original copy. setGrobalBitmap
            // raises the change flag, so it is lowered right after; otherwise the next resume
            // would enable revert on an untouched photo.
            if (mBitmap != null) {
                viewEdit.setImageBitmap(mBitmap);
                UIApplication.getInstance().setGrobalBitmap(mBitmap);
                UIApplication.getInstance().setOriginBitmap(mBitmap);
                UIApplication.getInstance().setChangeBitmap(false);
            }
        }
    }

    /**
     * Writes the working bitmap into the folder named by the sdcard string resource. A null name,
     * from a missing bitmap or a failed save, shows the failure toast.
     */
    private class AsynSave extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String fileName = null;
            Bitmap mBitmap = UIApplication.getInstance().getGrobalBitmap();
            if (mBitmap != null) {
                fileName = CommonUtils.SaveImage(getApplicationContext(),
                        mBitmap,
                        getResources().getString(R.string.sdcard) + "/");
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            // On success, the toast puts the header_toast_info text in front of the saved file
            // name.
            if (fileName != null) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.header_toast_info) + fileName,
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        R.string.toast_info_false,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same save as AsynSave but to the external storage root, followed by the share dialog for the
     * written file; on a null name nothing is shown.
     */
    private class SavePhoto extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String fileName = null;
            Bitmap mBitmap = UIApplication.getInstance().getGrobalBitmap();
            if (mBitmap != null) {
                fileName = CommonUtils.SaveImage(getApplicationContext(),
                        mBitmap,
                        Environment.getExternalStorageDirectory().getPath() + "/");
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            if (fileName != null) {
                ShareDialog.instance(fileName).show(getSupportFragmentManager(), "ShaveDialog");
            }
        }
    }
}
