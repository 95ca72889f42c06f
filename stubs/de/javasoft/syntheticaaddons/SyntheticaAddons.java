// Stand-in for the add-ons' version source. It is not a version-3 install, so its major version is
// always 2 and the version-conflict licence warning stays in force.
package de.javasoft.syntheticaaddons;

/**
 * Tells which version of the add-ons is installed.
 */
public class SyntheticaAddons {
    private static final Version VERSION = new Version(2);

    /**
     * @return the installed version
     */
    public static Version getVersion() {
        return VERSION;
    }

    /**
     * A version number.
     */
    public static final class Version {
        private final int major;

        Version(int major) {
            this.major = major;
        }

        /**
         * @return the major version
         */
        public int getMajor() {
            return major;
        }
    }
}
