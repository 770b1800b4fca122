/*
 * Serializable tag read by Gson from "id" and "value" that also acts as a linkable entity: its
 * link is the public endpoint plus the tag path segment plus the id, while its title, subtitle and
 * cover are all empty.
 */
package ru.telvolin.music.data.tags;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.telvolin.music.api.url.UrlichFactory;
import ru.telvolin.music.common.models.ResourceString;
import ru.telvolin.music.common.models.TextResourceString;
import ru.telvolin.music.data.LinkableEntity;

public final class Tag implements Serializable, LinkableEntity.LinkableTag {

    private static final long serialVersionUID = 1L;

    @NonNull
    @SerializedName("id")
    public final String id;

    @NonNull
    @SerializedName("value")
    public final String value;

    public Tag(@NonNull String id, @NonNull String value) {
        this.id = id;
        this.value = value;
    }

    @NonNull
    @Override
    public String getLink() {
        // Plain concatenation: the id goes last, unescaped, after the endpoint and the tag
        // segment.
        return UrlichFactory.getUrlich().getPublicEndpoint() + LinkableEntity.Companion.getTAG() + id;
    }

    @NonNull
    @Override
    public ResourceString getLinkTitle() {
        return new TextResourceString("");
    }

    @NonNull
    @Override
    public ResourceString getSubtitle() {
        return new TextResourceString("");
    }

    @NonNull
    @Override
    public String getCover() {
        return "";
    }
}
