package ru.valvonex.sdk.player;

/** Video quality the app can choose, with the frame size it stands for (0 x 0 for automatic). */
public enum IviPlayerQuality {
    AUTO(0, 0),
    LOW(426, 240),
    NORMAL(640, 360),
    HIGH(854, 480),
    HD720(1280, 720),
    HD1080(1920, 1080),
    UHD4K(3840, 2160);

    public final int Width;
    public final int Height;

    IviPlayerQuality(int width, int height) {
        Width = width;
        Height = height;
    }
}
