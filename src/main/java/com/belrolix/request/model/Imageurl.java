/*
 * Holds one string, image_url, which stays null until setImage_url has been called.
 */
package com.belrolix.request.model;

/**************************************
 *@Description:后台上传成功后返回的图片路径
 **************************************
*/
public class Imageurl {
	String image_url;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
