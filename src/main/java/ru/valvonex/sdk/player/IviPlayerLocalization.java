package ru.valvonex.sdk.player;

/** An audio localization of the content and the qualities it comes in. */
public final class IviPlayerLocalization {

    public final int Id;
    public final String LangCode;
    public final String Name;
    public final IviPlayerQuality[] Qualities;
    public final String Description;

    public IviPlayerLocalization(int id, String langCode, String name, IviPlayerQuality[] qualities, String description) {
        Id = id;
        LangCode = langCode;
        Name = name;
        Qualities = qualities;
        Description = description;
    }
}
