/*
 * Runs a fixed set of root-detection checks and keeps their results in a process-wide singleton.
 * init walks every RootTest constant in declaration order and calls its acquireTestResult with the
 * app's PackageManager. Each returned pair of a positive flag and detail strings is stored in an
 * EnumMap, and the flags are ORed into one rooted verdict. Most tests share
 * acquireTestResultsOnePositive, which applies a PositiveCheck strategy to each item of a
 * Constants list. Until init runs, isRooted is false and the map is empty; a later call overwrites
 * both.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A single-constant enum acts as the singleton, so INSTANCE is created once per class loader.
 */
public enum RootTools {
    INSTANCE;

    private boolean mIsInited;
    /**
     * Verdict computed by init; it stays false until init has run.
     */
    private boolean mIsRooted;

    /**
     * Keyed by test in enum order. Each value holds whether the test was positive and the strings
     * that made it so.
     */
    private final Map<RootTest, Pair<Boolean, String[]>> mRootTestsResults = new EnumMap<>(RootTest.class);

    /**
     * Returns the map itself, so callers see later init calls and can also modify it.
     */
    public Map<RootTest, Pair<Boolean, String[]>> getRootTestResults() {
        return mRootTestsResults;
    }

    /**
     * Each constant overrides acquireTestResult with its own check, where a true first element
     * means root evidence was found.
     */
    public enum RootTest {

        ANDROID_BUILD_CONTAINS_TEST_KEYS {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Positive when Build.TAGS contains test-keys. The detail is the raw tags string,
                // whether or not it matched, and it may be null.
                final String tags = Build.TAGS;
                return new Pair<>(tags != null && tags.contains("test-keys"), new String[]{tags});
            }
        },

        /**
         * If apk with name "Superuser.apk" exists.
         */
        SUPERUSER_APK_EXIST(true) {
            // The constructor argument true is the same isFatal value the no-argument constructor
            // gives.
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                return acquireTestResultsOnePositive(pm, Constants.SU_APK_FILE_NAMES, CheckStrategies.FILE_EXIST);
            }
        },

        /**
         * If one of the preinstalled su packages exists.
         */
        SU_PACKAGE_INSTALLED {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Positive for each listed package name the PackageManager knows; the details list
                // the names that are installed.
                return acquireTestResultsOnePositive(pm, Constants.SU_PACKAGE_NAMES, CheckStrategies.PACKAGE_EXIST);
            }
        },

        /**
         * If there is activity with "superuser" string in component name of package "com.android.settings".
         */
        SU_SETTINGS_ACTIVITY_EXIST {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Any exception ends in the negative result below, whose detail names the settings
                // package.
                try {
                    final PackageInfo settingsPackageInfo =
                            pm.getPackageInfo(Constants.ANDROID_SETTINGS_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
                    // activities is null when the package declares none; the exception this raises
                    // also falls through to the negative result.
                    return acquireTestResultsOnePositive(pm, settingsPackageInfo.activities, CheckStrategies.SU_ACTIVITY);
                } catch (Exception ignored) {}
                return new Pair<>(false, new String[] { Constants.ANDROID_SETTINGS_PACKAGE_NAME + " package absent" });
            }
        },

        /**
         * If su binary is in any of directories from list.
         */
        SU_BINARY_EXIST {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Every listed path is checked without stopping at the first hit, so the details
                // name each su file found.
                return acquireTestResultsOnePositive(pm, Constants.SU_BINARY_FILE_NAMES, CheckStrategies.FILE_EXIST);
            }
        },

        /**
         * If ota certificates are missed. We just check "otacerts.zip".
         */
        OTA_CERTS_ABSENT {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Inverted check: positive when the OTA certificate file does not exist.
                return acquireTestResultsOnePositive(pm, Constants.ETC_SECURITY_OTACERTS_ZIP, CheckStrategies.FILE_ABSENT);
            }
        },

        DATA_DIR_READABLE {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Positive when /data/ can be read by this process, because the strategy returns
                // canRead().
                return acquireTestResultsOnePositive(pm, Constants.NOT_READABLE_DIRS_NAMES, CheckStrategies.DIR_NOT_READABLE);
            }
        },

        /**
         * If system directories are writable.
         */
        SYSTEM_DIRECTORIES_WRITABLE {
            @Override
            public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
                // Positive for each listed directory, root included, that the process can write
                // to.
                return acquireTestResultsOnePositive(pm, Constants.SYSTEM_DIRECTORIES, CheckStrategies.DIR_WRITABLE);
            }
        },
        ;

        /**
         * Fallback for constants without an override. Each constant above overrides it, so this
         * only reports that the test is not implemented.
         */
        public Pair<Boolean, String[]> acquireTestResult(PackageManager pm) {
            return new Pair<>(false, new String[] { name() + " not implemented." });
        }

        /**
         * Runs the check on every item and never stops early. A true check adds getComment(item)
         * to the details, and an exception from one item is printed and counted as negative so the
         * rest still run. For example, three paths with only the second present give true and a
         * one-element array. When nothing matches, the result is false with an empty array.
         */
        private static <T> Pair<Boolean, String[]> acquireTestResultsOnePositive(PackageManager pm,
                                                                                  T[] checkingItems,
                                                                                  PositiveCheck<T> positiveCheck) {
            // Capacity covers the worst case, where every item is positive.
            final List<String> result = new ArrayList<>(checkingItems.length);
            boolean isPositive = false;
            for (T item : checkingItems) {
                try {
                    if (positiveCheck.isCheckPositive(pm, item)) {
                        isPositive = true;
                        result.add(positiveCheck.getComment(item));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return new Pair<>(isPositive, result.toArray(new String[result.size()]));
        }

        /**
         * Stateless PositiveCheck instances shared by the tests. Each reports the item itself as
         * its comment, except SU_ACTIVITY, which uses the activity name.
         */
        public static class CheckStrategies {
            private static final PositiveCheck<String> FILE_EXIST = new PositiveCheck<String>() {
                @Override
                public String getComment(String item) {
                    return item;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, String item) {
                    // File.exists returns false for a path the process cannot reach, so such a
                    // path counts as absent.
                    return new File(item).exists();
                }
            };

            private static final PositiveCheck<String> FILE_ABSENT = new PositiveCheck<String>() {
                @Override
                public String getComment(String item) {
                    return item;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, String item) {
                    // This is the negation of exists, so a path that cannot be reached also counts
                    // as positive.
                    return !new File(item).exists();
                }
            };

            private static final PositiveCheck<String> PACKAGE_EXIST = new PositiveCheck<String>() {
                @Override
                public String getComment(String item) {
                    return item;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, String item) {
                    // Only NameNotFoundException means absent here. Other exceptions propagate to
                    // acquireTestResultsOnePositive, which counts the item as negative.
                    boolean exists;
                    try {
                        pm.getPackageInfo(item, PackageManager.GET_ACTIVITIES);
                        exists = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.d("ivi", "check " + e.getMessage());
                        exists = false;
                    }

                    return exists;
                }
            };

            @SuppressWarnings({ "MissingPermission", "HardcodedFileSeparator" })
            private static final PositiveCheck<ActivityInfo> SU_ACTIVITY = new PositiveCheck<ActivityInfo>() {
                @Override
                public String getComment(ActivityInfo item) {
                    return item.name;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, ActivityInfo item) {
                    // Case-sensitive substring match on the activity class name.
                    return item.name.contains("superuser");
                }
            };

            @SuppressWarnings("HardcodedFileSeparator")
            private static final PositiveCheck<String> DIR_NOT_READABLE = new PositiveCheck<String>() {
                @Override
                public String getComment(String item) {
                    return item;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, String item) {
                    // Returns true when the path is readable, and the caller treats that as
                    // positive.
                    return new File(item).canRead();
                }
            };

            private static final PositiveCheck<String> DIR_WRITABLE = new PositiveCheck<String>() {
                @Override
                public String getComment(String item) {
                    return item;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, String item) {
                    // canWrite checks whether this process may write to the path.
                    return new File(item).canWrite();
                }
            };

            private static final PositiveCheck<String> EXEC_SUCCESSFUL = new PositiveCheck<String>() {
                @Override
                public String getComment(String item) {
                    return item;
                }

                @Override
                public boolean isCheckPositive(PackageManager pm, String item) {
                    return ShellUtils.isShellExecutable(item);
                }
            };

            private CheckStrategies() { }
        }

        /**
         * Item lists read by the tests above; they are private, so only RootTest code uses them.
         */
        public static class Constants {
            @SuppressWarnings("HardcodedFileSeparator")
            private static final String ANDROID_SETTINGS_PACKAGE_NAME = "com.android.settings";

            /**
             * Checked for writability. java.io.File drops the trailing separator of each path.
             */
            @SuppressWarnings({ "MagicNumber", "HardcodedFileSeparator" })
            private static final String[] SYSTEM_DIRECTORIES = {
                    "/system/bin/",
                    "/system/sbin/",
                    "/system/xbin/",
                    "/system/",
                    "/vendor/bin/",
                    "/data/",
                    "/proc/",
                    "/sbin/",
                    "/dev/",
                    "/etc/",
                    "/sys/",
                    "/",
            };

            /**
             * Directories that should not be readable by the application.
             */
            @SuppressWarnings("HardcodedFileSeparator")
            private static final String[] NOT_READABLE_DIRS_NAMES = {
                    "/data/",
            };

            /**
             * A single path; the test is positive when this file is missing.
             */
            @SuppressWarnings("HardcodedFileSeparator")
            private static final String[] ETC_SECURITY_OTACERTS_ZIP = {
                    "/etc/security/otacerts.zip"
            };

            /**
             * Known paths of su binaries.
             */
            @SuppressWarnings({ "HardcodedFileSeparator", "SpellCheckingInspection" })
            private static final String[] SU_BINARY_FILE_NAMES = {
                    "/system/usr/we-need-root/su-backup",
                    "/system/bin/failsafe/su",
                    "/system/bin/.ext/.su",
                    "/system/bin/su",
                    "/system/sd/xbin/su",
                    "/system/xbin/mu",
                    "/system/xbin/su",
                    "/system/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/data/local/su",
                    "/sbin/su",
            };

            @SuppressWarnings({ "HardcodedFileSeparator", "SpellCheckingInspection" })
            private static final String[] SU_APK_FILE_NAMES = {
                    "/system/app/Superuser.apk",
            };

            /**
             * Package names probed through getPackageInfo by SU_PACKAGE_INSTALLED.
             */
            @SuppressWarnings({ "HardcodedFileSeparator", "SpellCheckingInspection" })
            private static final String[] SU_PACKAGE_NAMES = {
                    "com.zachspong.temprootremovejb",
                    "com.ramdroid.appquarantine",
                    "com.koushikdutta.superuser",
                    "com.thirdparty.superuser",
                    "eu.chainfire.supersu.pro",
                    "com.noshufou.android.su",
                    "eu.chainfire.supersu",
            };

            @SuppressWarnings({ "HardcodedFileSeparator", "SpellCheckingInspection" })
            private static final String[] FORBIDDEN_EXECUTABLES = {
                    "su",
                    "busybox",
            };

            private Constants() { }
        }

        /**
         * Strategy used by acquireTestResultsOnePositive: isCheckPositive decides for each item,
         * and getComment gives the detail string recorded for a positive item.
         */
        public interface PositiveCheck<T> {
            String getComment(T item);

            boolean isCheckPositive(PackageManager pm, T item);
        }

        /**
         * Set per constant at construction. init does not read it, so every test affects isRooted.
         */
        public final boolean isFatal;

        /**
         * Constants declared without an argument are fatal.
         */
        RootTest() {
            isFatal = true;
        }

        RootTest(boolean isFatal) {
            this.isFatal = isFatal;
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isRooted() {
        return mIsRooted;
    }

    /**
     * Every test runs on the calling thread, with file and PackageManager queries, so the call
     * blocks until all of them finish.
     */
    public void init(Context context) {
        final PackageManager pm = context.getPackageManager();

        boolean isRooted = false;

        // values() follows declaration order, so the results and any printed stack traces follow
        // it too.
        for (RootTest rootTest : RootTest.values()) {
            final Pair<Boolean, String[]> testResult = rootTest.acquireTestResult(pm);

            mRootTestsResults.put(rootTest, testResult);
            // Unboxes the Boolean flag; a single positive test is enough to mark the device
            // rooted.
            isRooted |= testResult.first;
        }

        // Assigned only after the loop, so a test that throws leaves the previous verdict in
        // place.
        mIsRooted = isRooted;
        mIsInited = true;
    }
}
