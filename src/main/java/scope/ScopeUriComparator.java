/*
 * Orders Scope objects by the case-sensitive natural String order of their scope URIs.
 */
package scope;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeUriComparator implements Comparator<Scope> {
    public ScopeUriComparator() {
    }

    public final int compare(Scope first, Scope second) {
        return first.getScopeUri().compareTo(second.getScopeUri());
    }
}
