package ru.elsavo.huawei_api.cinema.start.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Playlist {
	@SerializedName("items")
	private List<Item> items;

	@SerializedName("quality")
	private String quality;

	/**
	 * Returns a raw List whose elements are Item. It is null when the JSON has no items key.
	 */
	public final List getItems() {
		return items;
	}
}
