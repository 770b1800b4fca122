package ru.telvolin.music.core;

public final class R {
    private R() { }

    public static final class string {
        public static final int subscription_ends_year = 2131953159;

        private string() { }
    }

    public static final class dimen {
        public static final int button_size = 2131165334;

        private dimen() { }
    }

    public static final class plurals {
        public static final int feed_number_of_minutes = 2131820569;

        public static final int number_of_hours = 2131820586;

        public static final int number_of_minutes = 2131820587;

        private plurals() { }
    }

    public static final class bool {
        public static final int isLandscape = 2131034118;

        public static final int isTablet = 2131034119;

        private bool() { }
    }
}
