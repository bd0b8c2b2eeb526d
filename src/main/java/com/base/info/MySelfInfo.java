/*
 * A lazily created singleton holding the logged-in user's profile as strings. loadDate copies
 * every field from a server user object and marks the instance as filled, and the setters change
 * single fields locally after that. getInstance creates a fresh empty object whenever the stored
 * one is null, so clearing it leaves callers with a null id and isbHasData false.
 */
package com.base.info;

import org.json.JSONObject;

/**
 * 当前登录的用户，loadDate 之后 isbHasData 为 true；setInstance(null) 即退出登录。
 */
public class MySelfInfo {
	private static MySelfInfo instance;
	/**
	 * Set only by loadDate; a fresh instance starts false.
	 */
	private boolean bHasData = false;
	private String id, username, addressPhone, detailAddress, seleteArea, height, weight, shoesize, photo;

	public static MySelfInfo getInstance() {
		if (instance == null) {
			instance = new MySelfInfo();
		}
		return instance;
	}

	public static void setInstance(MySelfInfo info) {
		instance = info;
	}

	/** 服务器返回的 user 对象；值为 JSON null 时得到文字 "null" */
	public void loadDate(JSONObject user) {
		// optString returns an empty string for a missing key, so absent fields become empty
		// rather than null.
		id = user.optString("id");
		username = user.optString("username");
		addressPhone = user.optString("addressPhone");
		detailAddress = user.optString("address");
		// The three parts are joined with no separator: province A, city B and area C give ABC.
		seleteArea = user.optString("province") + user.optString("city") + user.optString("area");
		height = user.optString("height");
		weight = user.optString("weight");
		shoesize = user.optString("shoesize");
		photo = user.optString("photo");
		bHasData = true;
	}

	public boolean isbHasData() {
		return bHasData;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAddressPhone() {
		return addressPhone;
	}

	public void setAddressPhone(String addressPhone) {
		this.addressPhone = addressPhone;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getSeleteArea() {
		return seleteArea;
	}

	public void setSeleteArea(String seleteArea) {
		this.seleteArea = seleteArea;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getShoesize() {
		return shoesize;
	}

	public void setShoesize(String shoesize) {
		this.shoesize = shoesize;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
