/*
 * Gson maps a stream-options JSON reply onto these fields by their @SerializedName keys. The only
 * getter exposes the playlists list, from which callers reach each Playlist, then its Item
 * entries, then their Sources.
 */
package ru.elsavo.huawei_api.cinema.start.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StreamOptionsResponse {
	@SerializedName("title")
	private String title;

	/**
	 * Typed as Object, so Gson keeps whatever JSON value appears here without conversion; a JSON
	 * number arrives as Double and a JSON object as a map.
	 */
	@SerializedName("bumper_time")
	private Object bumperTime;

	@SerializedName("last_order_source")
	private String lastOrderSource;

	@SerializedName("playlists")
	private List<Playlist> playlists;

	@SerializedName("uid")
	private String uid;

	@SerializedName("end_titles_time")
	private Object endTitlesTime;

	@SerializedName("_cls")
	private String cls;

	@SerializedName("partner")
	private Partner partner;

	@SerializedName("play_next")
	private String playNext;

	@SerializedName("drm_id")
	private Object drmId;

	@SerializedName("description")
	private String description;

	@SerializedName("playlist")
	private String playlist;

	/**
	 * The wildcard bound resolves to Object, so Gson builds each element as a generic value rather
	 * than a model class.
	 */
	@SerializedName("upgrade_options")
	private List<? extends Object> upgradeOptions;

	@SerializedName("drm_encrypted")
	private Boolean drmEncrypted;

	@SerializedName("entry_titles_time")
	private Object entryTitlesTime;

	@SerializedName("duration")
	private Integer duration;

	@SerializedName("_id")
	private String id;

	/**
	 * Returns the playlists. It is null when the reply has no playlists
	 * key.
	 */
	public final List<Playlist> getPlaylists() {
		return playlists;
	}
}
