package ru.telvolin.epg_domain.usecase;

/**
 * Declares no methods; any class can implement it without adding members.
 */
public interface UpdateChannelsAndEpgUseCase {
}
