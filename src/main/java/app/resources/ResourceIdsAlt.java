/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package app.resources;

/** @noinspection unused*/
public final class ResourceIdsAlt {

    public static final int resourceId = 2131100407;

}
