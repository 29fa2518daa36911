// Stand-in for the Appnext SDK's creative type, passed with a loaded ad.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
