package promo;

/**
 * Stand-in for the outside cross-promotion service (the publisher's other games). No promotion is
 * real here: it is disabled and never has anything new, so its icon and menu item stay hidden.
 */
public class MoreGames {
    public static boolean isEnabled() {
        return false;
    }

    public static boolean hasNew() {
        return false;
    }

    public static boolean isInSettings() {
        return false;
    }

    public static void setNew(boolean hasNew) {
    }

    public static void markSeen() {
    }
}
