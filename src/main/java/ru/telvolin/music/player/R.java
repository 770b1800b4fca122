package ru.telvolin.music.player;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099753;
        public static final int black_30_alpha = 2131099754;
        public static final int darken_mask = 2131099844;
        public static final int white_50_alpha = 2131100836;

        private color() {
        }
    }

    public static final class dimen {
        public static final int edge_margin = 2131165479;
        public static final int text_size_small = 2131166792;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_artist_other = 2131231356;
        public static final int ic_official_site_artist = 2131231507;
        public static final int ic_radio_activity_black = 2131231557;
        public static final int ic_radio_activity_white = 2131231558;
        public static final int ic_radio_authors_black = 2131231559;
        public static final int ic_radio_authors_white = 2131231560;
        public static final int ic_radio_epoch_black = 2131231561;
        public static final int ic_radio_epoch_white = 2131231562;
        public static final int ic_radio_genre_black = 2131231563;
        public static final int ic_radio_genre_white = 2131231564;
        public static final int ic_radio_local_black = 2131231565;
        public static final int ic_radio_local_white = 2131231566;
        public static final int ic_radio_mood_black = 2131231567;
        public static final int ic_radio_mood_white = 2131231568;
        public static final int ic_repeat_off = 2131231580;
        public static final int ic_repeat_on = 2131231581;
        public static final int ic_repeat_single = 2131231582;
        public static final int ic_tiktok_link_artist = 2131231632;
        public static final int ic_twitter_link_artist = 2131231660;
        public static final int ic_vk_link_artisi = 2131231665;
        public static final int ic_youtube_links_artist = 2131231680;

        private drawable() {
        }
    }

    public static final class plurals {
        public static final int number_of_albums = 2131820585;
        public static final int plural_n_episodes = 2131820590;
        public static final int plural_n_tracks = 2131820591;
        public static final int plural_n_tracks_episodes = 2131820592;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int repeat = 2131886090;
        public static final int repeat_disable = 2131886091;
        public static final int repeat_track = 2131886092;

        private raw() {
        }
    }

    public static final class string {
        public static final int album = 2131951709;
        public static final int album_sharing_message = 2131951710;
        public static final int artist = 2131951741;
        public static final int artist_sharing_message = 2131951742;
        public static final int artist_sharing_title = 2131951743;
        public static final int by_rouble = 2131951789;
        public static final int canceled_info_description = 2131951809;
        public static final int check_internet_connection = 2131951874;
        public static final int combined_info_description = 2131951890;
        public static final int dash = 2131951991;
        public static final int dash_spaces_surrounded = 2131951992;
        public static final int day_music_summary_not_today = 2131951994;
        public static final int day_music_summary_today = 2131951995;
        public static final int downloaded_tracks_size_in_mb_used = 2131952030;
        public static final int favorite_tracks_title = 2131952148;
        public static final int fm_radio_auto_radio = 2131952295;
        public static final int fm_radio_auto_radio_frequency = 2131952296;
        public static final int fm_radio_baby = 2131952297;
        public static final int fm_radio_baby_frequency = 2131952298;
        public static final int fm_radio_comedy = 2131952299;
        public static final int fm_radio_comedy_frequency = 2131952300;
        public static final int fm_radio_dfm = 2131952301;
        public static final int fm_radio_dfm_frequency = 2131952302;
        public static final int fm_radio_energy = 2131952303;
        public static final int fm_radio_energy_frequency = 2131952304;
        public static final int fm_radio_hit = 2131952305;
        public static final int fm_radio_hit_frequency = 2131952306;
        public static final int fm_radio_humor = 2131952307;
        public static final int fm_radio_humor_frequency = 2131952308;
        public static final int fm_radio_jazz = 2131952309;
        public static final int fm_radio_jazz_frequency = 2131952310;
        public static final int fm_radio_lighthouse = 2131952311;
        public static final int fm_radio_lighthouse_frequency = 2131952312;
        public static final int fm_radio_like = 2131952313;
        public static final int fm_radio_like_frequency = 2131952314;
        public static final int fm_radio_maximum = 2131952315;
        public static final int fm_radio_maximum_frequency = 2131952316;
        public static final int fm_radio_mc = 2131952317;
        public static final int fm_radio_mc_frequency = 2131952318;
        public static final int fm_radio_nashe = 2131952319;
        public static final int fm_radio_nashe_frequency = 2131952320;
        public static final int fm_radio_relax = 2131952321;
        public static final int fm_radio_relax_frequency = 2131952322;
        public static final int fm_radio_rock = 2131952323;
        public static final int fm_radio_rock_frequency = 2131952324;
        public static final int fm_radio_romance = 2131952325;
        public static final int fm_radio_romance_frequency = 2131952326;
        public static final int fm_radio_russian = 2131952327;
        public static final int fm_radio_russian_frequency = 2131952328;
        public static final int fm_radio_ultra = 2131952329;
        public static final int fm_radio_ultra_frequency = 2131952330;
        public static final int fm_radio_vesti = 2131952331;
        public static final int fm_radio_vesti_frequency = 2131952332;
        public static final int icon_right = 2131952391;
        public static final int impossible_download_track = 2131952392;
        public static final int junior_info_description = 2131952432;
        public static final int menu_sort_alphabet = 2131952594;
        public static final int menu_sort_timestamp = 2131952595;
        public static final int middle_dot = 2131952596;
        public static final int mixes = 2131952598;
        public static final int mts_full_info_description = 2131952678;
        public static final int mts_full_info_description_year = 2131952679;
        public static final int mts_info_description_belarus = 2131952680;
        public static final int mts_lk_link = 2131952681;
        public static final int mts_premium_link = 2131952682;
        public static final int mts_wait_confirmation = 2131952683;
        public static final int my_mts_app_link = 2131952708;
        public static final int ne_tariff = 2131952712;
        public static final int ne_tariff_junior = 2131952713;
        public static final int no_tariff_info_description = 2131952734;
        public static final int no_tariff_junior_info_description = 2131952735;
        public static final int now_interest = 2131952763;
        public static final int offline_mode_on = 2131952765;
        public static final int only_wifi_mode_on = 2131952773;
        public static final int per_day = 2131952802;
        public static final int per_month = 2131952804;
        public static final int per_week = 2131952806;
        public static final int per_year = 2131952808;
        public static final int permissions_microphone = 2131952810;
        public static final int permissions_microphone_desc = 2131952811;
        public static final int play_list_empty_text = 2131952836;
        public static final int playback_impossible = 2131952838;
        public static final int playlist = 2131952845;
        public static final int playlist_sharing_message = 2131952846;
        public static final int podcast = 2131952848;
        public static final int podcast_episode_sharing_message = 2131952849;
        public static final int podcast_sharing_message = 2131952850;
        public static final int premium_info_description = 2131952871;
        public static final int promo_code = 2131952913;
        public static final int promo_info_description = 2131952915;
        public static final int recommendations = 2131952963;
        public static final int repeat_off = 2131953009;
        public static final int repeat_playlist = 2131953011;
        public static final int repeat_track = 2131953012;
        public static final int rouble = 2131953058;
        public static final int share_dialog_artist = 2131953109;
        public static final int share_dialog_playlist = 2131953110;
        public static final int sharing_title = 2131953111;
        public static final int single = 2131953116;
        public static final int smart_title = 2131953123;
        public static final int social_google_plus = 2131953127;
        public static final int social_mail_ru = 2131953128;
        public static final int social_odnoklassniki = 2131953129;
        public static final int social_tiktok = 2131953130;
        public static final int social_twitter = 2131953131;
        public static final int social_vkontakte = 2131953132;
        public static final int social_youtube = 2131953133;
        public static final int subscribe_not_close_info = 2131953148;
        public static final int track = 2131953227;
        public static final int track_sharing_message = 2131953228;
        public static final int unknown_album = 2131953252;
        public static final int unknown_artist = 2131953253;
        public static final int unknown_podcast = 2131953254;
        public static final int user_dont_have_memory = 2131953272;

        private string() {
        }
    }
}
