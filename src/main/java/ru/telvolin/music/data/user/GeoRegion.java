/*
 * Regions that each carry a numeric value; fromValue maps a number back to its constant, while
 * parceling writes and reads the ordinal instead of that value.
 */
package ru.telvolin.music.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;


public enum GeoRegion implements Parcelable {

    UNKNOWN(0),
    UA(187),
    RUS(225),
    BLR(149);

    public static final GeoRegion[] TYPES = GeoRegion.values();
    public static final Creator<GeoRegion> CREATOR = new Creator<GeoRegion>() {
        @Override
        public GeoRegion createFromParcel(Parcel in) {
            // The int read is an index into declaration order, so reordering constants changes
            // what existing parcels decode to, and an index outside 0..3 throws
            // ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public GeoRegion[] newArray(int size) {
            return new GeoRegion[size];
        }
    };

    public static void setKievstarGeoRegion( GeoRegion kievstarGeoRegion )
    {
        sKievstarGeoRegion = kievstarGeoRegion;
    }

    @NonNull
    public static GeoRegion fromValue( int value )
    {
        // Linear search over all constants: fromValue(225) returns RUS, and an unmatched number
        // such as 1 falls back to UNKNOWN.
        for( GeoRegion region : GeoRegion.values() )
        {
            if( region.value == value ) return region;
        }
        return UNKNOWN;
    }

    public final int value;

    GeoRegion( int value )
    {
        this.value = value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( this.ordinal() );
    }

    private static GeoRegion sKievstarGeoRegion = GeoRegion.UA;
}
