/*
 * Gson binds one playlist entry here: the "lang" string and its nested Sources object, both
 * read-only.
 */
package ru.elsavo.huawei_api.cinema.start.model;

import com.google.gson.annotations.SerializedName;

public final class Item {
	@SerializedName("lang")
	private String lang;

	@SerializedName("sources")
	private Sources sources;

	public final String getLang() {
		return lang;
	}

	public final Sources getSources() {
		return sources;
	}
}
