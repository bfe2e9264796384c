/*
 * A single static helper that gathers a resource's lines into one string, or returns null on a
 * read error.
 */
package com.bravonex.best.photoframe.effect;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a raw resource, such as a shader, as text.
 */
public class RawResourceReader {

	public static String readTextFileFromRawResource(Context context, int resourceId) {
		StringBuilder body = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(resourceId)));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, ends with '\n', so \r\n endings become \n and a
				// resource without a final newline gains one.
				body.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			return null;
		}
		return body.toString();
	}
}
