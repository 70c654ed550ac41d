/*
 * Orders Google API scopes by their URI strings; one shared instance serves all callers, since the
 * constructor is private.
 */
package signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator<Scope> {

    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Scope scope, Scope scope2) {
        // The creator is read but not used.
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        // String.compareTo orders by UTF-16 code units, so "Profile" sorts before "email"; a null
        // scope throws NullPointerException.
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
