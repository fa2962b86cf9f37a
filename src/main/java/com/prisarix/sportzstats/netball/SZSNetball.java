/*
 * Application subclass for the app; it adds nothing to Android's Application.
 */
package com.prisarix.sportzstats.netball;

import android.app.Application;

public class SZSNetball extends Application {	
}
