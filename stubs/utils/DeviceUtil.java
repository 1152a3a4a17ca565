// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package utils;

public class DeviceUtil {
}
