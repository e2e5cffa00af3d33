/*
 * Compile-only stand-in: the system server's connectivity service, which SDK 35's android.jar does
 * not hold. MINIX_Launcher only names it as a field type.
 */
package com.android.server;

public class ConnectivityService {
}
