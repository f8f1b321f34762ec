/*
 * Each method runs its callback at once, on the caller's thread.
 */
package seldevan.stylisharabiandressphoto.collage.ads;

/**
 * Stand-in for the ad network, which this build does not have. It shows no ad and reports every
 * ad as watched to its end, so the callers' callbacks run.
 */
public class AdNetwork {

    public static void showInterstitial(Runnable onClosed) {
        onClosed.run();
    }

    public static void showRewarded(Runnable onRewarded) {
        onRewarded.run();
    }
}
