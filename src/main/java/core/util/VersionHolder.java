/*
 * Singleton whose static accessor builds a new Version(1, 9, 0) on each call.
 */
package core.util;

final class VersionHolder {
    public static final VersionHolder INSTANCE = new VersionHolder();

    private VersionHolder() {
    }

    public static final Version getCurrentVersion() {
        return new Version(1,9,0);
    }
}
