package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import api.StatusResult;

@Deprecated
public class SignInResult implements StatusResult {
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
