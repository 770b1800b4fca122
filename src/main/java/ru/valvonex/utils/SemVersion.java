/*
 * Holds a dotted numeric version such as 1.10.2 and orders versions part by part as integers.
 */
package ru.valvonex.utils;

public class SemVersion implements Comparable<SemVersion> {

    private final String mVersion;

    public SemVersion(String version) {

        if (version == null) {
            Assert.fail("Version can not be null");
        }

        // Accepts only digits separated by single dots, such as 2 or 1.0.3, with no letters, signs
        // or suffixes.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            Assert.fail("Invalid version format " + version);
        }

        mVersion = version;
    }

    @Override
    public int compareTo(SemVersion that) {
        try {
            // Compares numerically, so 1.10 is above 1.9. A missing part counts as 0, so 1.2 and
            // 1.2.0 compare as 0, while equals, which compares the raw strings, returns false for
            // them.
            String[] thisParts = this.mVersion.split("\\.");
            String[] thatParts = that.mVersion.split("\\.");

            int length = Math.max(thisParts.length, thatParts.length);

            for (int i = 0; i < length; i++) {
                int thisPart = i < thisParts.length ?
                        Integer.parseInt(thisParts[i]) : 0;
                int thatPart = i < thatParts.length ?
                        Integer.parseInt(thatParts[i]) : 0;

                if (thisPart < thatPart) return -1;
                if (thisPart > thatPart) return 1;
            }

            return 0;
        } catch (Exception e) {
            // A part too large for int makes parseInt throw. This is reported through Assert.fail,
            // and if execution continues, 0 is returned below.
            Assert.fail(e);
        }

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SemVersion that = (SemVersion) o;
        return ObjectUtils.equals(mVersion, that.mVersion);
    }

    @Override
    public int hashCode() {
        return mVersion != null ? mVersion.hashCode() : 0;
    }
}
