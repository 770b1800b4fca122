/*
 * Holds a single isLauncher flag that is fixed at construction and offers no other logic.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.domain;

public final class IsTechnicalSettingsButtonNeededUseCase {
    public final boolean isLauncher;

    public IsTechnicalSettingsButtonNeededUseCase(boolean isLauncher) {
        this.isLauncher = isLauncher;
    }
}
