/*
 * Builds the design system's default text setup once, when the class loads. It makes a Fonts pair
 * from the wide and compact font families and a Typography of 48 TextStyle values. It also makes
 * two static composition locals through which Compose code reads the theme's fonts and typography.
 * Every style follows one pattern: a size and line height in sp, one of four weights, one of the
 * two families, and one shared LineHeightStyle that centres text in its line box. Four styles also
 * turn on tabular, lining figures.
 */
package ru.telvolin.ds_components.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.LineHeightStyle$Alignment;
import androidx.compose.ui.unit.DpKt;

import ru.telvolin.ds_components.fonts.MtsCompactFontFamilyKt;
import ru.telvolin.ds_components.fonts.MtsWideFontFamilyKt;

/**
 * Holds only static state, and all four fields are final and assigned only in the static
 * initializer below. Their values are therefore fixed from the first access to the class onward.
 */
public abstract class TypographyKt {
    /**
     * Built from the wide family first and the compact family second, in the order the Fonts
     * constructor takes them.
     */
    public static final Fonts DefaultFonts;
    /**
     * Holds 48 styles passed by position, so each style's meaning comes from its slot in the
     * Typography constructor.
     */
    public static final Typography DefaultTypography;
    /**
     * A static local is read without Compose tracking the read, so providing a different value
     * recomposes the whole subtree below the provider. Its default factory, from
     * ColorsKt$LocalThemeColors$1.INSTANCE$1, runs only when the local is read with no provider
     * above.
     */
    public static final StaticProvidableCompositionLocal LocalThemeFonts;
    /**
     * Works like LocalThemeFonts but takes its default factory from INSTANCE$2 of the same holder
     * class.
     */
    public static final StaticProvidableCompositionLocal LocalThemeTypography;

    static {
        // The two family objects are used by reference both in DefaultFonts and in every style
        // below. A style's family is therefore the same object that DefaultFonts holds.
        FontListFontFamily wideFamily = MtsWideFontFamilyKt.MtsWideFontFamily;
        FontListFontFamily compactFamily = MtsCompactFontFamilyKt.MtsCompactFontFamily;
        DefaultFonts = new Fonts(wideFamily, compactFamily);
        // What the default factory returns is defined in ColorsKt, not here. This line runs after
        // DefaultFonts is assigned.
        LocalThemeFonts = new StaticProvidableCompositionLocal(ColorsKt$LocalThemeColors$1.INSTANCE$1);
        // This single instance is shared by all 48 styles. Center alignment splits extra
        // line-height space evenly above and below the text. For the 36sp style with a 43sp line
        // height, the 7sp of extra space becomes about 3.5sp on each side.
        LineHeightStyle lineHeightStyle = new LineHeightStyle(LineHeightStyle$Alignment.Center, 0, null);
        // Medium and Normal cover most styles. Black and Bold are used by only a few, most of
        // which are set in the wide family.
        FontWeight medium = FontWeight.Medium;
        FontWeight normal = FontWeight.Normal;
        FontWeight black = FontWeight.Black;
        FontWeight bold = FontWeight.Bold;
        // The last int argument is the default-argument mask of the synthetic TextStyle constructor.
        long sp = DpKt.getSp(36);
        // Each style reads two sp values, its font size and then its line height. getSp packs the
        // number together with the sp unit into the long that TextStyle expects. Here the ratio is
        // 43 to 36, about 1.19.
        long sp2 = DpKt.getSp(43);
        // Font size is argument 2, weight 3, family 6, line height 18 and line-height style 21. In
        // the mask 15597529, bits 1, 2, 5, 17 and 20 are clear and every other bit up to 23 is
        // set. Only those five arguments are used, and the 0 and null placeholders in the other
        // slots fall back to their defaults.
        TextStyle textStyle = new TextStyle(0L, sp, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp2, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp3 = DpKt.getSp(32);
        long sp4 = DpKt.getSp(39);
        // This is the first style set in the wide family, at 32sp with a 39sp line height.
        TextStyle textStyle2 = new TextStyle(0L, sp3, medium, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp4, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp5 = DpKt.getSp(32);
        long sp6 = DpKt.getSp(39);
        // Same size and line height as the style above, but with normal weight in the compact
        // family.
        TextStyle textStyle3 = new TextStyle(0L, sp5, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp6, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp7 = DpKt.getSp(24);
        long sp8 = DpKt.getSp(34);
        // Wide family, medium weight, 24sp on a 34sp line.
        TextStyle textStyle4 = new TextStyle(0L, sp7, medium, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp8, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp9 = DpKt.getSp(24);
        long sp10 = DpKt.getSp(34);
        TextStyle textStyle5 = new TextStyle(0L, sp9, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp10, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp11 = DpKt.getSp(23);
        long sp12 = DpKt.getSp(28);
        // From here down, most styles share the compact family and change only size, line height
        // and weight.
        TextStyle textStyle6 = new TextStyle(0L, sp11, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp12, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp13 = DpKt.getSp(21);
        long sp14 = DpKt.getSp(26);
        TextStyle textStyle7 = new TextStyle(0L, sp13, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp14, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp15 = DpKt.getSp(20);
        long sp16 = DpKt.getSp(24);
        TextStyle textStyle8 = new TextStyle(0L, sp15, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp16, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp17 = DpKt.getSp(18);
        long sp18 = DpKt.getSp(21);
        TextStyle textStyle9 = new TextStyle(0L, sp17, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp18, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp19 = DpKt.getSp(18);
        long sp20 = DpKt.getSp(21);
        TextStyle textStyle10 = new TextStyle(0L, sp19, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp20, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp21 = DpKt.getSp(16);
        long sp22 = DpKt.getSp(22);
        TextStyle textStyle11 = new TextStyle(0L, sp21, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp22, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp23 = DpKt.getSp(16);
        long sp24 = DpKt.getSp(20);
        TextStyle textStyle12 = new TextStyle(0L, sp23, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp24, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp25 = DpKt.getSp(13);
        long sp26 = DpKt.getSp(16);
        TextStyle textStyle13 = new TextStyle(0L, sp25, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp26, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp27 = DpKt.getSp(15);
        long sp28 = DpKt.getSp(18);
        TextStyle textStyle14 = new TextStyle(0L, sp27, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp28, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp29 = DpKt.getSp(13);
        long sp30 = DpKt.getSp(15);
        TextStyle textStyle15 = new TextStyle(0L, sp29, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp30, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp31 = DpKt.getSp(11);
        long sp32 = DpKt.getSp(15);
        TextStyle textStyle16 = new TextStyle(0L, sp31, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp32, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp33 = DpKt.getSp(18);
        long sp34 = DpKt.getSp(22);
        TextStyle textStyle17 = new TextStyle(0L, sp33, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp34, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp35 = DpKt.getSp(18);
        long sp36 = DpKt.getSp(22);
        TextStyle textStyle18 = new TextStyle(0L, sp35, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp36, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp37 = DpKt.getSp(16);
        long sp38 = DpKt.getSp(22);
        TextStyle textStyle19 = new TextStyle(0L, sp37, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp38, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp39 = DpKt.getSp(16);
        long sp40 = DpKt.getSp(22);
        TextStyle textStyle20 = new TextStyle(0L, sp39, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp40, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp41 = DpKt.getSp(15);
        long sp42 = DpKt.getSp(22);
        TextStyle textStyle21 = new TextStyle(0L, sp41, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp42, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp43 = DpKt.getSp(15);
        long sp44 = DpKt.getSp(18);
        TextStyle textStyle22 = new TextStyle(0L, sp43, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp44, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp45 = DpKt.getSp(14);
        long sp46 = DpKt.getSp(18);
        TextStyle textStyle23 = new TextStyle(0L, sp45, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp46, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp47 = DpKt.getSp(14);
        long sp48 = DpKt.getSp(18);
        TextStyle textStyle24 = new TextStyle(0L, sp47, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp48, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp49 = DpKt.getSp(13);
        long sp50 = DpKt.getSp(16);
        TextStyle textStyle25 = new TextStyle(0L, sp49, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp50, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        // "tnum" and "lnum" are OpenType feature tags for tabular and lining figures. Every digit
        // takes the same width and sits on the baseline, so numbers line up in columns. Four
        // styles in this block use this string.
        String fontFeatureSettings = "tnum, lnum";
        long sp51 = DpKt.getSp(13);
        long sp52 = DpKt.getSp(16);
        // The mask 15597465 is 15597529 minus 64, which also clears bit 6. The feature string in
        // argument 7 is therefore applied instead of the default.
        TextStyle textStyle26 = new TextStyle(0L, sp51, normal, null, null, compactFamily, fontFeatureSettings, 0L, null, null, null, 0L, null, null, null, 0, 0, sp52, null, null, lineHeightStyle, 0, 0, null, 15597465, null);
        long sp53 = DpKt.getSp(13);
        long sp54 = DpKt.getSp(16);
        TextStyle textStyle27 = new TextStyle(0L, sp53, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp54, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp55 = DpKt.getSp(12);
        long sp56 = DpKt.getSp(18);
        TextStyle textStyle28 = new TextStyle(0L, sp55, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp56, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp57 = DpKt.getSp(14);
        long sp58 = DpKt.getSp(18);
        // This is the first style that uses the Black weight, paired with the wide family at 14sp
        // on an 18sp line.
        TextStyle textStyle29 = new TextStyle(0L, sp57, black, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp58, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp59 = DpKt.getSp(13);
        long sp60 = DpKt.getSp(16);
        TextStyle textStyle30 = new TextStyle(0L, sp59, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp60, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp61 = DpKt.getSp(12);
        long sp62 = DpKt.getSp(15);
        TextStyle textStyle31 = new TextStyle(0L, sp61, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp62, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp63 = DpKt.getSp(12);
        long sp64 = DpKt.getSp(15);
        TextStyle textStyle32 = new TextStyle(0L, sp63, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp64, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp65 = DpKt.getSp(11);
        long sp66 = DpKt.getSp(11);
        // Line height equals the font size at 11sp, so centred alignment has no extra space to
        // distribute.
        TextStyle textStyle33 = new TextStyle(0L, sp65, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp66, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp67 = DpKt.getSp(11);
        long sp68 = DpKt.getSp(12);
        // Tabular, lining figures at 11sp on a 12sp line. The mask with bit 6 cleared makes the
        // feature string take effect.
        TextStyle textStyle34 = new TextStyle(0L, sp67, normal, null, null, compactFamily, fontFeatureSettings, 0L, null, null, null, 0L, null, null, null, 0, 0, sp68, null, null, lineHeightStyle, 0, 0, null, 15597465, null);
        long sp69 = DpKt.getSp(10);
        long sp70 = DpKt.getSp(12);
        TextStyle textStyle35 = new TextStyle(0L, sp69, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp70, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp71 = DpKt.getSp(20);
        long sp72 = DpKt.getSp(24);
        // The only style that pairs Bold with the feature string, at 20sp on a 24sp line.
        TextStyle textStyle36 = new TextStyle(0L, sp71, bold, null, null, compactFamily, fontFeatureSettings, 0L, null, null, null, 0L, null, null, null, 0, 0, sp72, null, null, lineHeightStyle, 0, 0, null, 15597465, null);
        long sp73 = DpKt.getSp(18);
        long sp74 = DpKt.getSp(16);
        // The 16sp line height is 2sp less than the 18sp font size, so the line box is shorter
        // than the nominal size. Changing either value changes the vertical spacing of every text
        // that uses this style.
        TextStyle textStyle37 = new TextStyle(0L, sp73, black, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp74, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp75 = DpKt.getSp(18);
        long sp76 = DpKt.getSp(16);
        // Same size and line height as the style above, but Bold in the compact family instead of
        // Black in the wide one.
        TextStyle textStyle38 = new TextStyle(0L, sp75, bold, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp76, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp77 = DpKt.getSp(13);
        long sp78 = DpKt.getSp(16);
        TextStyle textStyle39 = new TextStyle(0L, sp77, bold, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp78, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp79 = DpKt.getSp(13);
        long sp80 = DpKt.getSp(20);
        // Wide family, Black weight, at 13sp on a 20sp line. This is a taller line box than the
        // other 13sp styles get.
        TextStyle textStyle40 = new TextStyle(0L, sp79, black, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp80, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp81 = DpKt.getSp(13);
        long sp82 = DpKt.getSp(15);
        TextStyle textStyle41 = new TextStyle(0L, sp81, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp82, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp83 = DpKt.getSp(12);
        long sp84 = DpKt.getSp(15);
        TextStyle textStyle42 = new TextStyle(0L, sp83, bold, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp84, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp85 = DpKt.getSp(12);
        long sp86 = DpKt.getSp(15);
        TextStyle textStyle43 = new TextStyle(0L, sp85, normal, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp86, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp87 = DpKt.getSp(12);
        long sp88 = DpKt.getSp(15);
        TextStyle textStyle44 = new TextStyle(0L, sp87, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp88, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp89 = DpKt.getSp(12);
        long sp90 = DpKt.getSp(10);
        // The line height is again below the font size, 10sp for 12sp text.
        TextStyle textStyle45 = new TextStyle(0L, sp89, bold, null, null, wideFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp90, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        long sp91 = DpKt.getSp(11);
        long sp92 = DpKt.getSp(15);
        // Medium weight with the feature string at 11sp on 15sp. Its mask has bit 6 cleared like
        // the other three feature-string styles.
        TextStyle textStyle46 = new TextStyle(0L, sp91, medium, null, null, compactFamily, fontFeatureSettings, 0L, null, null, null, 0L, null, null, null, 0, 0, sp92, null, null, lineHeightStyle, 0, 0, null, 15597465, null);
        long sp93 = DpKt.getSp(10);
        long sp94 = DpKt.getSp(8);
        // The 10sp text has an 8sp line height, the smallest line height in this block.
        TextStyle textStyle47 = new TextStyle(0L, sp93, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp94, null, null, lineHeightStyle, 0, 0, null, 15597529, null);
        // These two sizes belong to the 48th style, 9sp medium compact on a 12sp line. That style
        // is built inline as the last argument below.
        long sp95 = DpKt.getSp(9);
        long sp96 = DpKt.getSp(12);
        // The Typography constructor takes styles by position. Reordering these arguments or
        // dropping one would move styles under other names without any compile error, as long as
        // the count stays at 48.
        DefaultTypography = new Typography(textStyle, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7, textStyle8, textStyle9, textStyle10, textStyle11, textStyle12, textStyle13, textStyle14, textStyle15, textStyle16, textStyle17, textStyle18, textStyle19, textStyle20, textStyle21, textStyle22, textStyle23, textStyle24, textStyle25, textStyle26, textStyle27, textStyle28, textStyle29, textStyle30, textStyle31, textStyle32, textStyle33, textStyle34, textStyle35, textStyle36, textStyle37, textStyle38, textStyle39, textStyle40, textStyle41, textStyle42, textStyle43, textStyle44, textStyle45, textStyle46, textStyle47, new TextStyle(0L, sp95, medium, null, null, compactFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, sp96, null, null, lineHeightStyle, 0, 0, null, 15597529, null));
        // This local is created last, after DefaultTypography is assigned. Its default factory is
        // INSTANCE$2, and what that factory returns is defined in ColorsKt.
        LocalThemeTypography = new StaticProvidableCompositionLocal(ColorsKt$LocalThemeColors$1.INSTANCE$2);
    }
}
