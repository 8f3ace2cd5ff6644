/*
 * Store entry: channel image, channel name, and a store type string, "1" flagship and "0" plain
 * display.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class MendianStore extends BaseEntity {
	public String channelimg;// "1111",渠道图片
	public String channelname;// "联盟商家名字",
	public String storetype;// 店铺类型:1为旗舰店，0为普通展示

}
