/*
 * Holds state that the app's screens share: the working and original photo bitmaps, a flag raised
 * when the working bitmap is set, a pending menu request, and a file list. The static instance is
 * assigned in onCreate, so getInstance returns null until the application object has been created.
 */
package com.bravonex.best.photoframe;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

public class UIApplication extends Application {

    public static UIApplication instance;

    public static final int STATE_MENU_NONE = 0;
    public static final int STATE_MENU_EDIT = 1;
    public static final int STATE_MENU_DECORATE = 2;

    private boolean changeBitmap;

    public static UIApplication getInstance() {
        return instance;
    }

    private Bitmap grobalBitmap;

    private Bitmap originBitmap;

    private int stateMenu;

    private ArrayList<File> fileList;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public Bitmap getGrobalBitmap() {
        return grobalBitmap;
    }

    /**
     * Raises the change flag, unlike addBitmap, which replaces the working bitmap without touching
     * it.
     */
    public void setGrobalBitmap(Bitmap grobalBitmap) {
        changeBitmap = true;
        this.grobalBitmap = grobalBitmap;
    }

    public void addBitmap(Bitmap addBitmap) {
        grobalBitmap = addBitmap;
    }

    /**
     * Drops both bitmap references and resets the menu request; the change flag and the file list
     * are left as they are.
     */
    public void clearAllBitmaps() {
        stateMenu = STATE_MENU_NONE;
        grobalBitmap = null;
        originBitmap = null;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    public void setOriginBitmap(Bitmap originBitmap) {
        this.originBitmap = originBitmap;
    }

    public int getStateMenu() {
        return stateMenu;
    }

    public void setStateMenu(int stateMenu) {
        this.stateMenu = stateMenu;
    }

    public boolean getChangeBitmap() {
        return changeBitmap;
    }

    public void setChangeBitmap(boolean changeBitmap) {
        this.changeBitmap = changeBitmap;
    }

    public ArrayList<File> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<File> fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onTerminate() {
        if (fileList != null) {
            fileList.clear();
            fileList = null;
        }
        super.onTerminate();
    }

    public void clear() {
        if (fileList != null) {
            fileList.clear();
            fileList = null;
        }
    }
}
