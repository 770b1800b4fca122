/*
 * The three kinds of recommended content: VOD, channel and program.
 */
package ru.telvolin.mtstv.common.recommendations.api_models;

public enum RecommendedContentType {
    VOD, CHANNEL, PROGRAM
}
