/*
 * Drives the account's token lifecycle through real shopApi calls against the StandIn server, and
 * reads accountStore between the calls to see which tokens each request stored or cleared. The
 * order of steps matters: the anonymous token must exist before it can expire, and the refresh
 * token is spoiled only after a good refresh has been shown to work.
 */
package app.auth

import lt.telrimex.app.StandIn
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every call carries a token; an anonymous one is fetched, expired ones are refreshed, a refused refresh ends the session. */
@RunWith(RobolectricTestRunner::class)
class TokenFlowTest {
    companion object {
        /**
         * Reads StandIn.server once for the class, so the server is set up before any test's
         * requests.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    @Test
    fun anonymousTokenIsFetchedThenRefreshedAfterExpiryAndARefusedRefreshClearsTheSession() {
        val app = StandIn.component()
        val account = app.accountStore

        // No token is stored before this first call, so the accessToken read after it is the one
        // that call fetched.
        assertTrue(app.shopApi.getSettings().blockingFirst().isNotEmpty())
        val anonymous = account.accessToken
        assertNotNull(anonymous)

        StandIn.expireTokens()
        app.shopApi.getSettings().blockingFirst()
        // After expireTokens the same call must leave a different access token, which shows that a
        // refresh ran and the old one was not reused.
        assertNotEquals(anonymous, account.accessToken)

        account.refreshToken = "not-a-refresh-token"
        StandIn.expireTokens()
        // runCatching lets the failing call end quietly, so the test can still check that both
        // tokens were cleared.
        runCatching { app.shopApi.getSettings().blockingFirst() }
        assertNull(account.accessToken)
        assertNull(account.refreshToken)
    }
}
