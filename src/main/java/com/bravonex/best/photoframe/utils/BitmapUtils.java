package com.bravonex.best.photoframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils
{
	/**
	 * Decodes the file sampled down by a power of two while both sides stay at least reqW x reqH;
	 * null when the file is not an image.
	 */
	public static Bitmap decodeBitmapFromFile(String path, int reqW, int reqH)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH)
		{
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes an image under the assets folder; null when it cannot be read.
	 */
	public static Bitmap decodeBitmapFromAsset(Context context, String path)
	{
		try
		{
			InputStream is = context.getAssets().open(path);
			try
			{
				return BitmapFactory.decodeStream(is);
			}
			finally
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Decodes an asset and scales it so that its longer side is size pixels.
	 */
	public static Bitmap decodeBitmapFromAsset(Context context, String path, int size)
	{
		Bitmap bitmap = decodeBitmapFromAsset(context, path);
		if (bitmap == null)
		{
			return null;
		}
		return scaleBitmap(bitmap, size, size);
	}

	/**
	 * Draws the view as it is laid out now into a bitmap of its size.
	 */
	public static Bitmap viewToBitmap(View view)
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Side of a new sticker: a third of the photo's shorter side.
	 */
	public static int calWHSticker(Bitmap bitmap)
	{
		return Math.min(bitmap.getWidth(), bitmap.getHeight()) / 3;
	}

	/**
	 * A w x h rectangle in translucent black, the ground of the placeholder text sticker.
	 */
	public static Bitmap makeRectange(int w, int h)
	{
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.argb(0x66, 0, 0, 0));
		return bitmap;
	}

	/**
	 * Scales the bitmap, keeping its aspect ratio, to the largest size that fits w x h.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h)
	{
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
