/*
 * Static helpers for an Android photo editor. They list bundled asset paths, split those lists
 * into fixed-size groups, classify brush files and read colours from file names, and load images
 * into views with Picasso. They also copy assets to external storage, save edited bitmaps as JPEG
 * and open the app's store page. The storage methods share one layout (external storage root, then
 * package name, then a folder), so downloadImage writes where getStickerDownload reads, and
 * SaveImage writes where getImageCollection reads.
 */
package com.bravonex.best.photoframe.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bravonex.best.photoframe.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CommonUtils
{
	/**
	 * Folder names placed under <external storage>/<package name>/; PHOTO_EDIT holds saved edits,
	 * and the others are names a caller can pass as the folder argument.
	 */
	public static String		PHOTO_EDIT			= "photo";
	public static String		STICKER_DOWNLOAD	= "Sticker";
	public static String		BRUSH_DOWNLOAD		= "Brush";
	public static String		FRAME_DOWNLOAD		= "Frame";
	public static String		TEXT_DOWNLOAD		= "Text";
	public static String		DRAW_DOWNLOAD		= "Draw";

	@SuppressLint("NewApi")
	public static void loadImage(Picasso picasso, final ImageView targetImageView, final String mUrl)
	{
		// A null or empty URL leaves the view as it is and makes no request.
		if (mUrl == null || mUrl.isEmpty())
		{
			return;
		}
		RequestCreator rq = picasso.load(mUrl);
		if (rq != null)
		{
			// fit() scales the image to the view's measured size, so loading waits until the view
			// has been laid out.
			rq.fit();
			rq.into(targetImageView, new Callback() {

				@Override
				public void onSuccess()
				{
					// Clearing the background only on success keeps any background the view
					// already had while loading or after an error.
					targetImageView.setBackgroundResource(R.color.transparent);
				}

				@Override
				public void onError()
				{

				}
			});
		}
	}

	/**
	 * Returns asset entries prefixed with their folder, e.g. folder "frames" with entry "a.png"
	 * gives "frames/a.png"; an empty folder gives an empty array and an IOException gives null.
	 */
	public static String[] arrayAssetFiles(Context context, String folderSave)
	{
		String[] listPath = null;
		AssetManager assetManager = context.getAssets();
		try
		{
			String[] files = assetManager.list(folderSave);
			// listPath and files are the same array, so the prefixes are written in place.
			listPath = files;
			if (files.length > 0)
			{
				for (int i = 0; i < listPath.length; i++)
				{
					listPath[i] = folderSave + "/" + listPath[i];
				}
			}
		}
		catch (IOException e)
		{
			listPath = null;
		}
		return listPath;
	}

	/**
	 * Only when the folder has at least one entry and btnDown is non-null is btnDown put first,
	 * e.g. ["Sticker", "st/a.png", "st/b.png"]; an empty folder gives an empty list, and an
	 * IOException gives null.
	 */
	public static ArrayList<String> listAssetFiles(Context context, String folderSave, String btnDown)
	{
		ArrayList<String> listPath = new ArrayList<String>();
		AssetManager assetManager = context.getAssets();

		try
		{
			String[] files = assetManager.list(folderSave);
			Log.e("size array", files.length + " vv");
			if (files.length > 0)
			{

				for (int i = 0; i < files.length; i++)
				{
					listPath.add(folderSave + "/" + files[i]);
				}
				if (btnDown != null)
				{
					listPath.add(0, btnDown);
				}
			}
		}
		catch (IOException e)
		{
			return null;
		}
		Log.e("size list", listPath.size() + " vv");
		return listPath;
	}

	/**
	 * Lists the entries of pathfile with pathfile as their prefix and adds no leading entry; an
	 * IOException gives null.
	 */
	public static ArrayList<String> listAssetFiles(Context context, String folderSave, String pathfile, String btnDown)
	{
		ArrayList<String> listPath = new ArrayList<String>();
		AssetManager assetManager = context.getAssets();

		try
		{
			String[] files = assetManager.list(pathfile);

			if (files.length > 0)
			{

				for (int i = 0; i < files.length; i++)
				{
					listPath.add(pathfile + "/" + files[i]);
				}

			}
		}
		catch (IOException e)
		{
			listPath = null;
		}

		return listPath;
	}

	/**
	 * Cuts the list into consecutive chunks of number items, with a shorter last chunk for the
	 * remainder. For example, 12 items with number 5 gives pt=2 and sd=2, so the chunks are items
	 * 0-4, 5-9 and 10-11. A number of zero throws ArithmeticException, and an empty list gives an
	 * empty result.
	 */
	public static ArrayList<String[]> splistArray(ArrayList<String> array, int number)
	{
		ArrayList<String[]> listArray = new ArrayList<String[]>();
		int pt = array.size() / number;
		int sd = (array.size() % number);
		for (int i = 0; i < pt; i++)
		{
			String[] subArray = new String[number];
			for (int a = 0; a < number; a++)
			{
				subArray[a] = array.get((i * number) + a);
			}
			if (subArray.length > 0)
			{
				listArray.add(subArray);
			}
		}
		if (sd != 0)
		{
			String[] subArray = new String[sd];
			for (int b = 0; b < sd; b++)
			{
				subArray[b] = array.get(pt * number + b);
			}
			if (subArray.length > 0)
			{
				listArray.add(subArray);
			}
			return listArray;
		}
		return listArray;
	}

	/**
	 * Any path with none of the markers falls through to BRUSH_ICON.
	 */
	public static int checkTypeBrush(String path)
	{
		Log.e("checkTypeBrush", path);
		// Checks run in order, so "mosaic" wins over any icon or image marker. "_icon_b" names
		// count as image brushes, while other "_icon_" names count as icons.
		if (path.contains("mosaic"))
		{
			return Contanst.BRUSH_MOSAIC;
		}
		else if (path.contains("_icon_"))
		{
			if (path.contains("_icon_b"))
			{
				return Contanst.BRUSH_SCRAWL_IMAGE;
			}
			else
			{
				return Contanst.BRUSH_ICON;
			}
		}
		else if ((path.contains("_image_")) || (path.contains("_icon_b")))
		{
			return Contanst.BRUSH_SCRAWL_IMAGE;
		}
		return Contanst.BRUSH_ICON;
	}

	/**
	 * The text between the last "_" and the last "." is read as RGB hex and made opaque, e.g.
	 * "b_ff0000.png" gives "#ffff0000", which is red. A name with no "." makes substring throw,
	 * and non-hex text makes parseColor throw IllegalArgumentException.
	 */
	public static int getColorFromString(String path)
	{
		String color = path.substring(path.lastIndexOf("_") + 1, path.lastIndexOf("."));
		Log.e("get Color", color);
		return Color.parseColor("#ff" + color);

	}

	/**
	 * The market: URI goes to an installed store app; if no activity handles it, the https store
	 * page opens in its place.
	 */
	public static void gotoAppGooglePlay(Activity context)
	{
		final String appPackageName = context.getPackageName();
		try
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * Copies the asset at path into <external storage>/<package>/<foler>/ under its last path
	 * segment, replacing a file of the same name. Failures are printed and not reported to the
	 * caller.
	 */
	public static void downloadImage(Context context, String foler, String path)
	{

		String pk = context.getPackageName() + "/" + foler;
		File storagePath = Environment.getExternalStorageDirectory();
		File location = new File(storagePath.getPath() + "/" + pk);
		Log.e("aa ", storagePath.getPath() + "/" + pk + " : " + path);
		if (!location.exists())
		{
			location.mkdirs();
		}
		try
		{
			InputStream is = context.getAssets().open(path);
			String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
			File fsave = new File(location, fileName);
			OutputStream os = new FileOutputStream(fsave);
			try
			{
				byte[] buffer = new byte[4096];
				int n;
				// read returns -1 at the end of the asset, which ends the loop; each pass writes
				// only the n bytes just read.
				while ((n = is.read(buffer, 0, buffer.length)) >= 0)
				{
					os.write(buffer, 0, n);
				}
			}
			finally
			{
				os.close();
				is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns bare file names rather than full paths, or null when the folder does not exist.
	 */
	public static String[] getStickerDownload(Context context, String foler)
	{
		String pk = context.getPackageName() + "/" + foler;
		File storagePath = Environment.getExternalStorageDirectory();
		File filesStickers = new File(storagePath.getPath() + "/" + pk);
		if (filesStickers.exists())
		{
			return filesStickers.list();
		}
		return null;
	}

	/**
	 * Saves the bitmap as JPEG at quality 90, named Image-<millis>.jpg. The returned string
	 * matches the real file only if path is the external-storage root ending in a separator. A
	 * failed write gives null.
	 */
	public static String SaveImage(Context context, Bitmap finalBitmap, String path)
	{

		String pk = context.getPackageName() + "/" + PHOTO_EDIT;
		File storagePath = Environment.getExternalStorageDirectory();
		File myDir = new File(storagePath.getPath() + "/" + pk);

		if (!myDir.exists())
		{
			myDir.mkdirs();
		}

		String fname = "Image-" + System.currentTimeMillis() + ".jpg";
		File file = new File(myDir, fname);
		// Removes a leftover file that has the same millisecond name.
		if (file.exists())
			file.delete();
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return path + context.getPackageName() + "/" + PHOTO_EDIT + "/" + fname;
	}

	public static File[] getImageCollection(Context context)
	{
		// Same folder that SaveImage writes into; when it is missing the method returns null.
		String sPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/" + PHOTO_EDIT;

		File directory = new File(sPath);
		File[] files = null;
		if (directory.exists())
		{
			files = directory.listFiles();
			// listFiles gives null when the folder can't be read, e.g. without storage permission.
			if (files != null)
			{
				Log.e("number file", files.length + " a");
			}
		}
		return files;
	}

}
