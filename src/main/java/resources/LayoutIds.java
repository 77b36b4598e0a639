/*
 * Holds one int constant, layoutId, which the compiler inlines at each use.
 */
package resources;

public final class LayoutIds {

	public static final int layoutId = 0x7f090121;

}
