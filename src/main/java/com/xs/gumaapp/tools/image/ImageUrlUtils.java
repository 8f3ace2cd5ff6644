/*
 * Inserts _WxH before the extension, or appends it when the last dot comes before the last slash.
 * For example, "a.b/c" with 80 and 80 gives "a.b/c_80x80".
 */
package com.xs.gumaapp.tools.image;

/**
 * 图片按尺寸取缩略图地址：a/b.jpg -> a/b_80x80.jpg
 */
public class ImageUrlUtils {

	public static String getSizedPath(String path, int width, int height) {
		int dot = path.lastIndexOf('.');
		String size = "_" + width + "x" + height;
		return dot > path.lastIndexOf('/') ? path.substring(0, dot) + size + path.substring(dot) : path + size;
	}
}
