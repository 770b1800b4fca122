/*
 * Holds one int array of attribute resource ids per styleable; an entry's position is the index
 * used to read that attribute from styled attributes. BulbViewStyle has 7 entries, and the other
 * two have 14 each.
 */
package ru.telvolin.feature_smart_player_impl;

public abstract class R$styleable {
    public static final int[] BulbViewStyle = {2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768};
    public static final int[] DefaultTimeBar = {2130968619, 2130968620, 2130968693, 2130968694, 2130968761, 2130969776, 2130969777, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130970210, 2130970236};
    public static final int[] ImageButtonView = {2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969339};
}
