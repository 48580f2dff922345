package adapi;

/**
 * Stand-in for the outside ad SDK's event listener. No ad is real here: the stand-in
 * common.AdManager never calls it.
 */
public interface AdListener {
    void onRewarded(int provider, int slot);

    void onOpened(int provider, int slot);

    void onClosed(int provider, int slot);

    void onLoaded(int provider, int slot);

    void onImpression(int provider, int slot);
}
