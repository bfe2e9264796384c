package com.bravonex.best.photoframe.data;

/**
 * One downloadable material pack: the asset paths it shows and its title.
 */
public class Material {
	private String[] paths;
	private String name;

	public Material(String[] paths, String name) {
		this.paths = paths;
		this.name = name;
	}

	public String[] getPaths() {
		return paths;
	}

	public String getName() {
		return name;
	}
}
