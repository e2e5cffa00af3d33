/*
 * Compile-only stand-in: the system server's VPN class, which SDK 35's android.jar does not hold.
 * MINIX_Launcher only names it as a type argument of a field.
 */
package com.android.server.connectivity;

public class Vpn {
}
