package adapi;

/**
 * Stand-in for the outside ad SDK's load-state listener. No ad is real here: the stand-in
 * common.AdManager never calls it.
 */
public interface AdStateListener {
    void onStateChanged(int provider, int slot);
}
