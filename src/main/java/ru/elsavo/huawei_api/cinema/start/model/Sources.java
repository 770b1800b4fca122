/*
 * Gson fills three string fields from the dash, ss and hls JSON keys; only the dash value has a
 * getter.
 */
package ru.elsavo.huawei_api.cinema.start.model;

import com.google.gson.annotations.SerializedName;

public final class Sources {
	@SerializedName("dash")
	private String dash;

	@SerializedName("ss")
	private String ss;

	@SerializedName("hls")
	private String hls;

	public final String getDash() {
		return dash;
	}
}
