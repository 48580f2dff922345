/*
 * Groups named int constants for list-view attributes. The entries it shares with AttrIds, such as
 * alpha, font and ttcIndex, carry the same values there, so both copies must change together.
 */
package recyclerview.attrs;

public final class RecyclerAttrIds {
    public static final int alpha = 2130968657;
    public static final int fastScrollEnabled = 2130968846;
    public static final int fastScrollHorizontalThumbDrawable = 2130968847;
    public static final int fastScrollHorizontalTrackDrawable = 2130968848;
    public static final int fastScrollVerticalThumbDrawable = 2130968849;
    public static final int fastScrollVerticalTrackDrawable = 2130968850;
    public static final int font = 2130968853;
    public static final int fontProviderAuthority = 2130968855;
    public static final int fontProviderCerts = 2130968856;
    public static final int fontProviderFetchStrategy = 2130968857;
    public static final int fontProviderFetchTimeout = 2130968858;
    public static final int fontProviderPackage = 2130968859;
    public static final int fontProviderQuery = 2130968860;

    public static final int fontStyle = 2130968862;
    public static final int fontVariationSettings = 2130968863;
    public static final int fontWeight = 2130968864;
    public static final int layoutManager = 2130968921;
    public static final int reverseLayout = 2130969060;
    public static final int spanCount = 2130969083;
    public static final int stackFromEnd = 2130969089;
    public static final int ttcIndex = 2130969201;

    static {
        // recyclerViewStyle is a blank final assigned in this static block, so it is not a
        // compile-time constant. Other classes read it at run time instead of inlining it, and it
        // cannot serve as a switch case label.
        recyclerViewStyle = 2130969059;
    }

    public static final int recyclerViewStyle;
}
