/*
 * Declares an empty final class with no members at all.
 */
package com.normelin.azpezeshk.doctor.socket.utilities;

public final class SocketUtils {
}
