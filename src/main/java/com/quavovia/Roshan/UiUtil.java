/*
 * Drawing and string helpers for the canvas. They draw frames, title bars, tabs and gradients with
 * MIDP Graphics, scale images, check device capabilities, parse colours, resolve URLs, and split
 * and replace text. The one piece of shared state is lastIndex, which getToken keeps between calls
 * so that a caller can step through a string's tokens in order.
 */
package com.quavovia.Roshan;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

import unnamed.Gradient;

/**
 * A utility class
 * Contains pure utility methods used by the MainApp
 *
 */
public final class UiUtil {
	/**
	 * Index of the space before the token getToken last returned, or -1 before the first token.
	 */
	private static int lastIndex;

	static {
		CalraRel.classLoaded("com.quavovia.Roshan.k");
		lastIndex = -1;
	}

	/**
	 * Used to get colors in the screen
	 * Returns colors of specific levels
	 */
	public static int getLevelColor(int level) {
		// Levels 0 to 5 each have their own value; any other level falls back to the same value as
		// level 2.
		switch (level) {
		case 0:
			return 550964;
		case 1:
			return 4221632;
		case 2:
			return 16711680;
		case 3:
			return 16741120;
		case 4:
			return 16565508;
		case 5:
			return 10040064;
		}

		return 16711680;
	}

	/**
	 * A utility method to clear the screen
	 */
	public static void clearScreen(Graphics g, int screenWidth, int screenHeight) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0, 0, 0);
	}

	/**
	 * Returns division in ceil
	 */
	public static final int ceilDiv(int x, int y) {
		// Rounds up only when the remainder is positive: ceilDiv(7, 2) = 3 + 1 = 4 and ceilDiv(6,
		// 2) = 3. For x = -7 the remainder is negative, so truncation gives -3. A y of 0 throws
		// ArithmeticException.
		if (x % y > 0) {
			return x / y + 1;
		}
		return x / y;
	}

	/**
	 * A utility method used for drawing title bar
	 */
	public static void drawTitleBar(Graphics g, String tbTitleString, int height, boolean isTitleBarFooter) {
		// Paints a white bar of the given height across the top with a light-blue panel inset by
		// two pixels. When isTitleBarFooter is set, a bar of that same colour also fills the
		// bottom. The title is centred horizontally and placed half a text line above the bar's
		// middle, and black outlines frame the bar and the whole screen.
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, MainCanvas.screenWidth, height);

		g.setColor(170, 204, 238);
		g.fillRect(2, 2, MainCanvas.screenWidth - 3, height - 1);

		if (isTitleBarFooter) {
			g.fillRect(0, MainCanvas.screenHeight - height, MainCanvas.screenWidth, height);
		}

		g.setColor(0, 0, 0);
		g.drawString(tbTitleString, MainCanvas.screenWidth / 2, height / 2 - MainCanvas.getTextLineHeight(g) / 2, Graphics.TOP | Graphics.HCENTER);

		g.drawRect(0, 0, MainCanvas.screenWidth - 1, height);
		g.drawRect(0, 0, MainCanvas.screenWidth - 1, MainCanvas.screenHeight - 1);
	}

	/**
	 * A utility method used for drawing a white box with a bevelled border
	 * (top and bottom are the left and right x, left and right the top and bottom y)
	 */
	public static void drawBevelFrame(Graphics g, int top, int bottom, int left, int right) {
		int tempTop = top;
		int tempBottom = bottom;
		int tempLeft = left;
		int tempRight = right;

		// Lighter lines on the left and top edges and darker ones on the right and bottom give the
		// raised look; each edge stops one pixel short of the corners so the lines do not overlap.
		g.setColor(16777215);
		g.fillRect(tempTop, tempLeft + 1, tempBottom - tempTop, tempRight - tempLeft - 2);

		g.setColor(148, 149, 162);
		g.drawLine(tempTop, tempRight - 1, tempTop, tempLeft + 1);
		g.drawLine(tempTop + 1, tempLeft, tempBottom - 1, tempLeft);

		g.setColor(90, 91, 100);
		g.drawLine(tempBottom, tempLeft + 1, tempBottom, tempRight - 1);
		g.drawLine(tempBottom - 1, tempRight, tempTop + 1, tempRight);
	}

	/**
	 * A method used to fill a bevelled box with a vertical gradient
	 * The last six parameters are not used
	 */
	public static void drawGradientBox(Graphics g, int a, int b, int c, int d, int e, int f, int g1, int h, int k, int m) {
		drawBevelFrame(g, a, b, c, d);

		// Each row strictly inside the frame, from y = c + 1 to d - 1, gets one horizontal line
		// whose colour Gradient.interpolate blends between the two RGB triples by the row's
		// position in that range. Each line ends one pixel inside the side edges so the frame
		// stays visible.
		for (int i = c + 1; i <= d - 1; i++) {
			int[] rgb = Gradient.interpolate(255, 255, 255, 188, 212, 246, i, c + 1, d - 1);
			g.setColor(rgb[0], rgb[1], rgb[2]);
			g.drawLine(a + 1, i, b - 1, i);
		}
	}

	/**
	 * A method used to highlight a frame
	 */
	public static void drawHighlightFrame(Graphics g, int left, int right, int top, int bottom) {
		g.setColor(251, 202, 106);
		g.drawRect(left, top + 1, right - left, bottom - top - 2);
	}

	/**
	 * A utility method used for displaying tab buttons
	 */
	public static void drawTabButton(Graphics g, int left, int right, int top, int bottom) {
		g.setColor(255, 240, 207);
		g.drawLine(left + 1, top + 1, right - 1, top + 1);

		g.setColor(253, 216, 137);
		g.drawLine(left + 1, top + 2, right - 1, top + 2);

		g.setColor(251, 202, 106);
		g.drawRect(left + 1, top + 2, 1, bottom - top - 3);
		g.drawRect(right - 1 - 1, top + 2, 1, bottom - top - 3);

		g.setColor(248, 179, 48);
		g.drawLine(left + 1, bottom - 1 - 1, right - 1, bottom - 1 - 1);

		g.setColor(229, 151, 0);
		g.drawLine(left + 1, bottom - 1, right - 1, bottom - 1);
	}

	/**
	 * A method used for scaling images to the width e and height f
	 */
	public static Image scaleImage(Image image, int e, int f) {
		// Nearest-neighbour scaling with integer division: output pixel (j, i) copies source pixel
		// (j*w/e, i*h/f). E.g. shrinking a 100-pixel-wide image to e = 50 takes source columns 0,
		// 2, 4 and so on, and enlarging repeats pixels. Passing true keeps the alpha channel from
		// getRGB.
		int w = image.getWidth();
		int h = image.getHeight();
		int[] array = new int[w * h];
		image.getRGB(array, 0, image.getWidth(), 0, 0, w, h);

		int[] array2 = new int[e * f];
		for (int i = 0; i < f; i++) {
			int n = i * e;
			int n2 = i * h / f * w;
			for (int j = 0; j < e; j++) {
				array2[n + j] = array[n2 + j * w / e];
			}
		}
		return Image.createRGBImage(array2, e, f, true);
	}

	/**
	 * Tests whether the device supports FileConnection
	 */
	public static boolean supportsFileConnection() {
		try {
			// The FileConnection optional package reports its version in this system property, so
			// a null value means it is absent.
			String conversation = System.getProperty("microedition.io.file.FileConnection.version");

			return conversation != null;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Tests whether the device supports Video capture
	 */
	public static boolean supportsVideoCapture() {
		try {
			String conversation = System.getProperty("microedition.media.version");
			if (conversation==null) return false;
			// Both properties must be present, and the second must be exactly "true"; a missing
			// one counts as no support.
			conversation = System.getProperty("supports.video.capture");
			if (conversation==null) conversation="";
			return "true".equals(conversation);
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Returns the occur-th space separated token of data
	 * For occur greater than 1 the search continues from the position left by the previous call
	 * sep and caseSensitive are not used
	 */
	public static String getToken(String data, int occur, char sep, boolean caseSensitive) {
		// Meant for calls with occur 1, 2, 3 in order on the same string. For occur above 1, the
		// scan resumes from lastIndex, one token before the wanted one. E.g. on "a b c", occur 1
		// gives "a" with lastIndex -1. Then occur 2 starts at -1, skips "a" and returns "b" with
		// lastIndex 1. Then occur 3 returns "c". It returns null when fewer tokens remain.
		int i = 1;
		int j = -1;
		if (occur > 1) {
			j = lastIndex;
			i = occur - 1;
		}
		while (true) {
			lastIndex = j;
			int next = data.indexOf(' ', j + 1);
			if (occur == i) {
				if (next != -1) {
					return data.substring(j + 1, next);
				}
				return data.substring(j + 1, data.length());
			}
			if (next == -1) {
				return null;
			}
			i++;
			j = next;
		}
	}
	
	/**
	 * Used for replacing all strings matching the data
	 */
	public static String replaceAll(String in, String matchStr, String replStr) {
		String leftStr = null;
		String out = "";
		if (in == null || matchStr == null || replStr == null) {
			return in;
		}
		int replInd;
		// Scans left to right and never rescans inserted text, so replacing "a" with "aa" in "aa"
		// gives "aaaa". If any argument is null, in is returned unchanged.
		while ((replInd = in.indexOf(matchStr)) != -1) {
			leftStr = in.substring(0, replInd);
			in = in.substring(replInd + matchStr.length());
			out = out + leftStr + replStr;
		}
		out = out + in;
		return out;
	}

	/**
	 * Gets number of quotes in a string
	 */
	public static int countQuotes(String text) {
		int res = 0, index = 0;

		while ((index = text.indexOf("\"", index)) != -1) {
			res++;
			// Each found quote moves the search start past it; stopping at the end of the string
			// saves one extra search. E.g. say "hi" counts 2.
			if (++index == text.length())
				break;
		}

		return res;
	}
	
	/**
	 * Parses a color name or a hexadecimal color string
	 */
	public static int parseColor(String color) {
		// null gives the same value as "white".
		if (color == null) {
			return 16777215;
		}
		color = color.toLowerCase();
		if (color.equals("black")) {
			return 0;
		}
		if (color.equals("blue")) {
			return 255;
		}
		if (color.equals("cyan")) {
			return 65535;
		}
		if (color.equals("gray")) {
			return 8421504;
		}
		if (color.equals("grey")) {
			return 8421504;
		}
		if (color.equals("green")) {
			return 65280;
		}
		if (color.equals("magenta")) {
			return 16711935;
		}
		if (color.equals("red")) {
			return 16711680;
		}
		if (color.equals("white")) {
			return 16777215;
		}
		if (color.equals("yellow")) {
			return 16776960;
		}
		// Names are matched case-insensitively. Otherwise one '#' and then one "0x" prefix are
		// stripped and the rest is read as hex, e.g. "#FF8800" becomes 16746496. A bare "#" is
		// left as is, and it, an empty string or non-hex text throws NumberFormatException.
		if (color.startsWith("#") && color.length() > 1) {
			color = color.substring(1);
		}
		if (color.startsWith("0x") && color.length() > 2) {
			color = color.substring(2);
		}
		return Integer.parseInt(color, 16);
	}

	/**
	 * Method used for url resolution
	 */
	public static String resolveUrl(String link, String baseUrl) {
		String url = "";
		// Absolute http or https links are kept. A link starting with '/' keeps only the scheme
		// and host of baseUrl, cut at the first '/' after "//", so baseUrl needs a '/' after its
		// host. Any other link is appended to baseUrl, which should end in '/' as baseUrlOf
		// returns.
		if (link.startsWith("http://") || link.startsWith("https://")) {
			url = link;
		} else if (link.startsWith("/")) {
			url = baseUrl.substring(0, baseUrl.indexOf('/', baseUrl.indexOf("//") + 2)) + link;
		} else {
			url = baseUrl + link;
		}
		return url;
	}

	/**
	 * Returns the base url of a source url
	 */
	public static String baseUrlOf(String url) {
		if (url == null) {
			return "";
		}
		String scheme = url.startsWith("https://") ? "https://" : "http://";
		if (url.startsWith(scheme)) {
			url = url.substring(scheme.length());
		}
		int i = url.length();
		if (i == 0) {
			return "";
		}
		int slash = url.lastIndexOf('/');
		if (slash != -1) {
			url = url.substring(0, slash + 1);
		} else {
			url = url + "/";
		}
		return scheme + url;
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("com.quavovia.Roshan.k");
		// Restores the initializer's -1; staticSuperCleaningRoutine sets 0 instead.
		lastIndex = -1;
	}
	public static void staticSuperCleaningRoutine() {
		lastIndex = 0;
	}
}
