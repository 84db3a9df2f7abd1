/*
 * Gson bean whose single list holds the server paths of several uploaded images, one string for
 * each image.
 */
package com.belrolix.request.model;

import java.util.List;

/**
 * 后台上传多张图后返回的图片路径
 */
public class Imageurls {
	private List<String> image_url;
	public List<String> getImage_url() {
		return image_url;
	}
	public void setImage_url(List<String> image_url) {
		this.image_url = image_url;
	}
}
