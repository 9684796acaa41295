package com.talnoro.utils.genericGUI;

/**
 * Keys of the shared images in the {@link ImageRegistry}; each key is the image's classpath path.
 */
public final class SharedImages {

	private static final String PATH = "com/talnoro/utils/genericGUI/images/";

	public static final String SAVE = PATH + "save.png";
	public static final String SAVE_ALL = PATH + "save_all.png";
	public static final String COPY = PATH + "copy.png";
	public static final String CUT = PATH + "cut.png";
	public static final String PASTE = PATH + "paste.png";
	public static final String DELETE = PATH + "delete.png";
	public static final String OPEN = PATH + "open.png";
	public static final String VIEW = PATH + "view.png";

	private SharedImages() {
	}
}
