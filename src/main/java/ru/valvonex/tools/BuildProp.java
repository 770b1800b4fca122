package ru.valvonex.tools;

/** Device build properties and the preinstall checks made from them; unread values are null. */
public interface BuildProp {
    String getFirmwareVersion();

    String getModelName();

    String getPartnerId();

    String getSamsungPartnerId();

    boolean isSamsungPreinstall();

    boolean readIsPhilipsPreinstall();

    boolean readIsHuaweiPreinstall();

    boolean readIsHonorPreinstall();

    boolean readIsTclPreinstall();

    boolean readIsRealmePreinstallAir();

    boolean readIsRealmePreinstallFactory();

    boolean readIsXiaomiPreinstallAir();

    boolean readIsXiaomiPreinstallFactory();
}
