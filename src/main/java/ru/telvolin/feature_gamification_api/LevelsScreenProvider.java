package ru.telvolin.feature_gamification_api;

/**
 * Empty provider contract for the levels screen, declaring no methods.
 */
public interface LevelsScreenProvider {
}
