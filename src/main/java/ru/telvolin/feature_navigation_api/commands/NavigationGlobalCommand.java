package ru.telvolin.feature_navigation_api.commands;

/**
 * It declares no methods. Implementations are only tagged by this type.
 */
public interface NavigationGlobalCommand {
}
