/*
 * Builds sized image paths by appending a width parameter, plus optional height and type
 * parameters.
 */
package com.yx.guma.utils;

/**
 * 图片地址
 */
public class ImageUtils {

    /**
     * 拼出按尺寸取图的相对地址（调用方在前面加 URLs.baseURL），如
     * "upload/a.jpg?type=1&w=90&h=90"；h 为 -1 时按宽等比。
     */
    public static String fomatImageUrl(String path, String type, int w, int h) {
        if (StringUtils.isNullOrEmpty(path)) {
            return "";
        }
        // For "/upload/a.jpg" with type "1", w 90 and h 90, the result is
        // "upload/a.jpg?w=90&h=90&type=1". An h of 0 or less omits the height.
        StringBuilder sb = new StringBuilder(path.startsWith("/") ? path.substring(1) : path);
        sb.append(path.contains("?") ? '&' : '?').append("w=").append(w);
        if (h > 0) {
            sb.append("&h=").append(h);
        }
        if (!StringUtils.isNullOrEmpty(type)) {
            sb.append("&type=").append(type);
        }
        return sb.toString();
    }
}
