/*
 * Checks at runtime that the nmfcm and nmhms companion modules, when present, are at least version
 * 4.6.1. checkCompatibility detects each module by loading a provider class and reads its version
 * from the obsalioSdkVersion field of its BuildConfig through reflection. It parses that text with
 * SDKVersion.Companion.fromString and compares the result with isAtLeast. Unexpected reflection
 * failures and unparsable versions set the shared static flag somethingWentWrong, which suppresses
 * the incompatibility report; nothing in this file clears it. When a mismatch is reported and the
 * host app's BuildConfig.DEBUG is true, it throws to stop the app.
 */
package com.obsalio;

import java.lang.reflect.Field;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NMVersionChecker {

    public static final NMVersionChecker INSTANCE = new NMVersionChecker();
    /**
     * Package-visible so that Companion.fromString can set it, as the reflection helpers here do.
     */
    static boolean somethingWentWrong;

    private NMVersionChecker() {
    }

    /**
     * A missing class or field returns null without setting the flag, which counts as the module
     * being absent. Any other failure sets the flag, for example a non-static field making
     * get(null) throw. A non-String value also returns null but leaves the flag alone.
     */
    private final SDKVersion getVersionFromBuildConfig(String className) {
        try {
            Class<?> buildConfigClass = Class.forName(className);
            Object versionValue = buildConfigClass.getDeclaredField("obsalioSdkVersion").get(null);
            String versionString = versionValue instanceof String ? (String) versionValue : null;
            return versionString != null ? SDKVersion.Companion.fromString(versionString) : null;
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null;
        } catch (Throwable t) {
            somethingWentWrong = true;
            return null;
        }
    }

    /**
     * Reads DEBUG from the BuildConfig under the app's package name, and any failure counts as
     * release. The crash below can therefore happen only when this lookup succeeds and returns
     * true.
     */
    private final boolean isDebugMode() {
        try {
            String packageName = NMMainModule.getContext().getPackageName();
            Class<?> buildConfigClass = Class.forName(packageName + ".BuildConfig");
            Field debugField = buildConfigClass.getField("DEBUG");
            return debugField.getBoolean(null);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Only ClassNotFoundException means the library is absent; other loading errors also return
     * false but set the flag.
     */
    private final boolean isLibraryPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (Throwable t) {
            somethingWentWrong = true;
            return false;
        }
    }

    public final void checkCompatibility() {
        SDKVersion requiredFcm = new SDKVersion(4, 6, 1);
        SDKVersion requiredHms = new SDKVersion(4, 6, 1);
        
        SDKVersion fcmVersion = getVersionFromBuildConfig("com.obsalio.nmfcm.BuildConfig");
        SDKVersion hmsVersion = getVersionFromBuildConfig("com.obsalio.nmhms.BuildConfig");
        
        boolean hasFcm = isLibraryPresent("com.obsalio.nmfcm.NMFCMProvider");
        boolean hasHms = isLibraryPresent("com.obsalio.nmhms.NMHMSProvider");

        if (hasFcm) {
            if (fcmVersion != null) {
                NMSDKModule.getLogger().i("Detected nmfcm SDK version: " + fcmVersion);
            }
        } else {
            NMSDKModule.getLogger().i("nmfcm library not present");
        }

        if (hasHms) {
            if (hmsVersion != null) {
                NMSDKModule.getLogger().i("Detected nmhms SDK version: " + hmsVersion);
            }
        } else {
            NMSDKModule.getLogger().i("nmhms library not present");
        }

        // An unreadable version first counts as compatible, and the next lines overturn that when
        // the module's provider class is present. An absent module with no version stays
        // compatible.
        boolean fcmCompatible = fcmVersion == null || fcmVersion.isAtLeast(requiredFcm);
        boolean hmsCompatible = hmsVersion == null || hmsVersion.isAtLeast(requiredHms);

        if (hasFcm && fcmVersion == null) fcmCompatible = false;
        if (hasHms && hmsVersion == null) hmsCompatible = false;

        // Example: nmfcm present with version 4.5.9 fails isAtLeast against 4.6.1, so the error
        // and the expected-version line are logged, unless an earlier failure set the flag.
        if ((!fcmCompatible || !hmsCompatible) && !somethingWentWrong) {
            NMSDKModule.getLogger().e("!!! Incompatible SDK versions detected !!!");
            if (hasFcm && !fcmCompatible) {
                NMSDKModule.getLogger().e("nmfcm: expected >= " + requiredFcm);
            }
            if (hasHms && !hmsCompatible) {
                NMSDKModule.getLogger().e("nmhms: expected >= " + requiredHms);
            }
            
            // Throws only in debug builds; release builds just log.
            if (isDebugMode()) {
                throw new IllegalStateException("DEBUG CRASH.\n" +
                        "Incompatible Obsalio SDK versions detected. " +
                        "Please use compatible versions to prevent crashes on release builds.\n" +
                        "Check logs for details.");
            }
        }
    }

    public NMVersionChecker(int i) {
    }

    /** A module version, major.minor.patch; Companion reads one from its text. */
    public static final class SDKVersion {
        public static final Companion Companion = new Companion(null);
        private final int major;
        private final int minor;
        private final int patch;

        public SDKVersion(int major, int minor, int patch) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
        }

        /**
         * Compares major, then minor, then patch. 4.7.0 against 4.6.1 is true at the minor step,
         * while 4.6.0 against 4.6.1 is false at the patch step.
         */
        public boolean isAtLeast(SDKVersion other) {
            if (major != other.major) {
                return major > other.major;
            }
            if (minor != other.minor) {
                return minor > other.minor;
            }
            return patch >= other.patch;
        }

        @Override
        public String toString() {
            return major + "." + minor + "." + patch;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private Companion() {
            }

            public final SDKVersion fromString(String version) {
                Intrinsics.checkNotNullParameter(version, "version");
                List parts = StringsKt.split(version, new String[]{"."}, false, 0);
                if (parts.size() < 3) {
                    NMVersionChecker.somethingWentWrong = true;
                    return null;
                }
                Integer major = StringsKt.toIntOrNull((String) parts.get(0));
                Integer minor = StringsKt.toIntOrNull((String) parts.get(1));
                Integer patch = StringsKt.toIntOrNull((String) parts.get(2));
                // Any part that is not a plain integer, such as "1-beta" in "4.6.1-beta", gives
                // null here, sets the flag and returns null.
                if (major != null && minor != null && patch != null) {
                    return new SDKVersion(major.intValue(), minor.intValue(), patch.intValue());
                }
                NMVersionChecker.somethingWentWrong = true;
                return null;
            }

            public Companion(int i) {
            }
        }
    }
}
