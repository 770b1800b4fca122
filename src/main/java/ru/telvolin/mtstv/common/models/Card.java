package ru.telvolin.mtstv.common.models;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import atv.version.mts.R;

/**
 * A card of the details screen shelves: a cast member (CHARACTER) or a still (STILL). The fields
 * are public for the presenters; the accessors serve the screens.
 */
public class Card {

    public enum Type { CHARACTER, STILL }

    /** The cast member's role by the backend's role type code; its name is shown under the card. */
    public enum Role {
        ACTOR(0, R.string.content_screen_person_role_actor),
        DIRECTOR(1, R.string.content_screen_person_role_director);

        private final int code;
        @StringRes
        private final int resName;

        Role(int code, @StringRes int resName) {
            this.code = code;
            this.resName = resName;
        }

        @StringRes
        public int getResName() {
            return resName;
        }

        /** The role of a role type code; null for codes without a shown role. */
        @Nullable
        public static Role valueOf(int code) {
            for (Role role : values()) {
                if (role.code == code) return role;
            }
            return null;
        }
    }

    public int mId;
    public String mTitle = "";
    public String mImageUrl = "";
    public Type mType;
    @Nullable
    public Role mRole;

    public int getId() { return mId; }

    public void setId(int id) { mId = id; }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title; }

    public String getImageUrl() { return mImageUrl; }

    public void setImageUrl(String imageUrl) { mImageUrl = imageUrl; }

    public Type getType() { return mType; }

    public void setType(Type type) { mType = type; }

    @Nullable
    public Role getRole() { return mRole; }

    public void setRole(@Nullable Role role) { mRole = role; }
}
