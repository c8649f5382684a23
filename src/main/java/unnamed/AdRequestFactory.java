/*
 * Gives ad-loading code a fresh AdRequest with no targeting, extras or keywords. The four alias
 * methods all delegate to create, so a change made in create reaches every caller.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the plain ad request every ad load sends. The callers use several names for it; all of
 * them return a new empty request. The ad unit id is never part of it: callers pass that to the
 * load call themselves.
 */
public final class AdRequestFactory {

    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest build() {
        return create();
    }

    public static AdRequest createAdRequest() {
        return create();
    }

    public static AdRequest newAdRequest() {
        return create();
    }

    public static AdRequest createRequest() {
        return create();
    }
}
