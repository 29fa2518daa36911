// Stand-in for the IronSource SDK's banner sizes.
package com.coincalc.spincoinlink;

public enum BannerSize {
    BANNER,
    SMART
}
