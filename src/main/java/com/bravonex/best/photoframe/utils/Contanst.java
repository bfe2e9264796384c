/*
 * Shared constants: brush kinds returned by CommonUtils.checkTypeBrush, effect type codes, a key
 * string, an item count, lookup and art effect name tables, and blend filter class names kept as
 * strings.
 */
package com.bravonex.best.photoframe.utils;

public class Contanst
{
	/**
	 * checkTypeBrush never returns BRUSH_NONE; it yields only the other three kinds.
	 */
	public final static int	BRUSH_NONE			= 0;
	public final static int	BRUSH_MOSAIC		= 1;
	public final static int	BRUSH_ICON			= 2;
	public final static int	BRUSH_SCRAWL_IMAGE	= 3;

	public static final int	EFFECT_TYPE_NOMAL	= 0;
	public static final int	EFFECT_TYPE_ART		= 1;
	public static final int	EFFECT_TYPE_ICON	= 2;

	public static final String PATH_PHOTO		="path_photo";
	
	/**
	 * Not final, so any assignment changes the value for every reader.
	 */
	public static int NUMBER_ITEM = 5;
	
	/**
	 * These names carry no file extension, unlike the ".jpg" entries in PATHS_ART.
	 */
	public final static String PATHS_LOMO[] = {
												"lookup_abao",
												"lookup_amatuka",
												"lookup_autumn",
												"lookup_beauty1",
												"lookup_brannan",
												"lookup_classiclomo",
												"lookup_coffe",
												"lookup_earlybird",
												"lookup_foliage",
												"lookup_gotham",
												"lookup_hefe",
												"lookup_lomofi",
												"lookup_lord_kelvin",
												"lookup_nashville",
												"lookup_rixi",
												"lookup_satur",
												"lookup_waldon",
												"lookup_xpro",
												"lookup_xproii" };

	public final static String PATHS_ART[] = {
												"10079b_1.jpg",
												"10119b_1.jpg",
												"10120b_1.jpg",
												"10126b_2.jpg",
												"10129b_1.jpg",
												"10137b_1.jpg",
												"colorr_1.jpg",
												"drop_1.jpg",
												"gh_3.jpg",
												"sand_4.jpg",
												"vignette_4.jpg" };
	
	/**
	 * Each value is a GPUImage blend filter class file name, held as a plain string rather than a
	 * Class.
	 */
	public static String effect_1 = "GPUImageColorDodgeBlendFilter.class";

	public static String effect_2 = "GPUImageDissolveBlendFilter.class";

	public static String effect_3 = "GPUImageAddBlendFilter.class";

	public static String effect_4 = "GPUImageExclusionBlendFilter.class";
}
