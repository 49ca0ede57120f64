/*
 * Stand-in for Ping++'s com.pingplusplus.android.Pingpp (stubs/pingpp; README names it): only the
 * request code of its payment screen, which H5Activity checks in onActivityResult. Nothing in the
 * app starts a Ping++ payment.
 */
package com.pingplusplus.android;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;
}
