package com.bravonex.best.photoframe.data;

import java.io.File;
import java.util.ArrayList;

/**
 * A folder of external storage with the photo files it holds.
 */
public class Folder {
	public String name;
	private ArrayList<File> files = new ArrayList<File>();

	public Folder(String name) {
		this.name = name;
	}

	public ArrayList<File> getFiles() {
		return files;
	}
}
