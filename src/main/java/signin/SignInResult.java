/*
 * Wraps a sign-in status and a Google account for the Result interface, returning each stored
 * field unchanged; the class is deprecated.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

@Deprecated
public class SignInResult implements Result {
    private Status status;
    private GoogleSignInAccount account;

    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
