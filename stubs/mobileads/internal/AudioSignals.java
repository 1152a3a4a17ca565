// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class AudioSignals {
    public AudioSignals(int mode, boolean musicActive, boolean speakerphoneOn, int musicVolume, int queriedVolume,
            int maxVolume, int ringerMode, int ringVolume, float appVolume, boolean appMuted) {
    }
}
