package ru.elsavo.huawei_api.cinema.start.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Playlist {
	@SerializedName("items")
	private List<Item> items;

	@SerializedName("quality")
	private String quality;

	/**
	 * Returns the items. It is null when the JSON has no items key.
	 */
	public final List<Item> getItems() {
		return items;
	}
}
