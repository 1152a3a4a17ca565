// Stand-in for Google Mobile Ads MediaContent: no media.
package com.google.android.gms.ads;

public class MediaContent {
}
