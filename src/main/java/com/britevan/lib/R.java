package com.britevan.lib;

public final class R {
	public static final class color {
		public static final int actionbar_text=0x7f07004a;
		public static final int aqua=0x7f07005d;
		public static final int black=0x7f070052;
		public static final int black_gray=0x7f07003f;
		public static final int blue=0x7f070061;
		public static final int blur_blue=0x7f070049;
		public static final int border_color=0x7f070048;
		public static final int color_lable_ac=0x7f07003a;
		public static final int color_preloader_center=0x7f07004c;
		public static final int color_preloader_end=0x7f07004d;
		public static final int color_preloader_start=0x7f07004b;
		public static final int dark_gray=0x7f070041;
		public static final int dark_orange=0x7f070044;
		public static final int dark_slate_gray=0x7f07004f;
		public static final int fuchsia=0x7f070057;
		public static final int gray=0x7f070047;
		public static final int gray_1=0x7f070051;
		public static final int gray_2=0x7f070050;
		public static final int graybackground=0x7f07004e;
		public static final int green=0x7f070060;
		public static final int green_clicked=0x7f070055;
		public static final int light_blue=0x7f070043;
		public static final int light_gray=0x7f070042;
		public static final int lime=0x7f07005e;
		public static final int maroon=0x7f07005c;
		public static final int menu_transpearent=0x7f070045;
		public static final int my_white=0x7f070063;
		public static final int navy=0x7f070062;
		public static final int olive=0x7f07005a;
		public static final int orange=0x7f070053;
		public static final int purple=0x7f07005b;
		public static final int red=0x7f070058;
		public static final int silver=0x7f070059;
		public static final int teal=0x7f07005f;
		public static final int transfer=0x7f070040;
		public static final int transparent_app=0x7f070046;
		public static final int vang=0x7f070054;
		public static final int white=0x7f07003b;
		public static final int white_dark=0x7f07003c;
		public static final int white_gray=0x7f07003e;
		public static final int white_white_gray=0x7f07003d;
		public static final int yellow=0x7f070056;
	}
	public static final class id {
		public static final int btn_cancel=0x7f0a00a7;
		public static final int btn_later=0x7f0a00f8;
		public static final int btn_rate=0x7f0a00ad;
		public static final int marker_progress=0x7f0a00d6;
		public static final int rating_5_stars=0x7f0a00f7;
		public static final int tv_pre_interview=0x7f0a00d7;
		public static final int tv_vote=0x7f0a00f6;
	}
	public static final class layout {
		public static final int layout_upload_file_activity=0x7f03003f;
		public static final int rate_dialog_activity=0x7f03004d;
	}
	public static final class string {
		public static final int l1=0x7f0b0014;
		public static final int l2=0x7f0b0015;
		public static final int l3=0x7f0b0016;
		public static final int l4=0x7f0b0017;
		public static final int l5=0x7f0b0018;
		public static final int l6=0x7f0b0019;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f0c0133;
		public static final int AppTheme=0x7f0c0134;
	}
}
