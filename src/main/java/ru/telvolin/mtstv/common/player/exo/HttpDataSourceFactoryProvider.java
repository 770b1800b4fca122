package ru.telvolin.mtstv.common.player.exo;

import androidx.media3.datasource.HttpDataSource;

/**
 * Builds the HTTP data source factory the players read media through; callers invoke it as a
 * function.
 */
public interface HttpDataSourceFactoryProvider {
    HttpDataSource.Factory invoke();
}
