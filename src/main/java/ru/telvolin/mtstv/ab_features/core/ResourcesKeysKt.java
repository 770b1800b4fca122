/*
 * Holds a fixed map of default resource values keyed by name: four brand logo image or animation
 * URLs, and one JSON text with subscription cancellation answers.
 */
package ru.telvolin.mtstv.ab_features.core;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ResourcesKeysKt {
    public static final Map DEFAULT_RESOURCES;

    static {
        Pair pair = new Pair("applogo_mono_lite_PNG", "https://static.cdn.example/kds/logos/brand/default/Brand_Chrome.png");
        Pair pair2 = new Pair("applogo_mono_big_PNG", "https://static.cdn.example/kds/logos/brand/default/Brand_Chrome.png");
        Pair pair3 = new Pair("applogo_lite_lottie", "https://static.cdn.example/kds/logos/brand/default/Brand_websso.json");
        Pair pair4 = new Pair("appPremiumTv_PNG", "https://static.cdn.example/kds/logos/brand/default/Brand_Premium.png");
        // The value is raw JSON text whose answerList array holds six answer strings; nothing here
        // parses or checks it.
        Pair pair5 = new Pair("subscriptionCancellationReason", "{ \"answerList\": [ \"Нет интересного контента\", \"Технические проблемы\", \"Не хочу отвечать\", \"Редко смотрю\", \"Меня не устраивает цена\", \"Другое\" ] }");
        // mapOf keeps the pairs in the order given, and a repeated key would keep only its last
        // value.
        DEFAULT_RESOURCES = MapsKt.mapOf(pair, pair2, pair3, pair4, pair5);
    }
}
