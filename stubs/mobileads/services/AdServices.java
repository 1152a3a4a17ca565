// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.services;

import mobileads.util.AdUtils;

public class AdServices {
    public static AdServices instance;
    public AdUtils utils;
}
