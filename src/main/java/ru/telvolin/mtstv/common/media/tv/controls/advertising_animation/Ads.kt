/*
 * Three promotional variants, each bundling an id string, the on-screen prompt text and two
 * name/action string pairs for the popup's label and description analytics.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

enum class Ads(val id: String, val title: String, val popupLabelName:  String, val popupLabelAction: String, val popupDescriptionName: String, val popupDescriptionAction: String) {
    Cinema(
        "0",
        "Нажмите вправо на пульте и смотрите сериал целиком",
        "kion_hit_open_all",
        "watch_all",
        "kion_hit_more_episode",
        "watch_all_episode"
    ),
    /**
     * Ids do not follow declaration order: Cartoons is "2" and Movies is "1", so ordinal and id
     * differ for both.
     */
    Cartoons(
        "2",
        "Нажмите вправо на пульте и смотрите больше мультфильмов",
        "kion_hit_open_cartoon",
        "watch_cartoon",
        "kion_hit_more_for_kids",
        "open_for_kids"
    ),
    Movies(
        "1",
        "Нажмите вправо на пульте и смотрите больше новинок",
        "kion_hit_open_new",
        "watch_new",
        "kion_hit_more_novinki",
        "watch_new_movie"
    )
}
