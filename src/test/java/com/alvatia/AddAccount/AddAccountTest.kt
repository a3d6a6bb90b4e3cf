package com.alvatia.AddAccount

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.NewLook.Shop
import com.alvatia.Screens
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.obromex.android.sdk.TrueProfile
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import java.util.Base64

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class AddAccountTest {

    /** A registered user on the add-account screen: home → profile tab → "boost your credit score". */
    private fun open(mobile: String): Activity {
        val home = Shop.newHome(mobile)
        Journeys.tab(home, 1)
        Journeys.tap(home, R.id.layoutBoostCreditScore)
        return Journeys.next(AddAccountActivity::class.java)
    }

    /** No profile shared by the caller-ID app: the SDK verifies the user's number by a code it texts; returns the code. */
    private fun requestOtp(screen: Activity, mobile: String): String {
        tapGoogle(screen)
        shadowOf(screen).receiveResult(startedFor(screen, 9001).intent, Activity.RESULT_OK, Intent())
        Screens.settle()
        val texted = ShadowLog.getLogsForTag("TrueSDK").last { it.msg.startsWith("OTP for IN $mobile: ") }
        return texted.msg.substringAfterLast(" ")
    }

    /** The latest screen the activity started for a result with the request code. */
    private fun startedFor(screen: Activity, requestCode: Int): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        while (true) {
            val next = shadowOf(screen).nextStartedActivityForResult ?: break
            if (next.requestCode == requestCode) found = next
        }
        return found ?: throw AssertionError("nothing was started for request $requestCode")
    }

    /** Taps Google's sign-in button: the button it draws inside the SignInButton takes the tap. */
    private fun tapGoogle(screen: Activity) {
        (Journeys.find(screen, R.id.login_google) as ViewGroup).getChildAt(0).performClick()
        Screens.settle()
    }

    /** What the caller-ID app hands back when the user shares their profile: a signed payload. */
    private fun sharedProfile(phoneNumber: String): Intent {
        val payload = Base64.getEncoder().encodeToString("""{"phoneNumber":"$phoneNumber","firstName":"Asha"}""".toByteArray())
        val profile = TrueProfile::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java).apply { isAccessible = true }
                .newInstance("Asha", "Verma", payload, "c2lnbmF0dXJl", "SHA512withRSA")
        return Intent().putExtra(TrueProfile::class.java.name, profile)
    }

    @Test
    fun facebookLoginLinksTheAccount() {
        val screen = open("9850000201")
        Journeys.tap(screen, R.id.login_button)

        // Facebook's login screen answers with the token it got, as the SDK's LoginFragment does.
        val login = startedFor(screen, 64206)
        val request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("EAAGlocaltoken", FacebookSdk.getApplicationId(), "10001", listOf("public_profile", "email"),
                null, AccessTokenSource.WEB_VIEW, null, null, null)
        Class.forName("com.facebook.internal.ProfileInformationCache").getDeclaredMethod("putProfileInformation",
                String::class.java, JSONObject::class.java).apply { isAccessible = true }
                .invoke(null, token.token, JSONObject("""{"id":"10001","name":"Asha Verma"}"""))
        val result = Class.forName("com.facebook.login.LoginClient\$Result").declaredMethods
                .first { it.name == "createTokenResult" }.apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        Screens.settle()

        assertEquals("Facebook account connected successfully", Journeys.snack(screen))
        assertEquals(mapOf("facebook" to "EAAGlocaltoken"), Journeys.server.linkedAccounts("9850000201"))
    }

    @Test
    fun googleSignInLinksTheAccount() {
        val screen = open("9850000202")
        tapGoogle(screen)

        // Google's sign-in screen answers with the account, its id token and a server auth code.
        val signIn = startedFor(screen, 9001)
        val account = GoogleSignInAccount.zaa("""{"id":"1170","tokenId":"eyJ.local.id","email":"asha@gmail.com",
            "displayName":"Asha Verma","serverAuthCode":"4/local-code","expirationTime":"${System.currentTimeMillis() / 1000 + 3600}",
            "obfuscatedIdentifier":"A1","grantedScopes":["email","https://www.googleapis.com/auth/gmail.readonly"]}""")
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK,
                Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        Screens.settle()

        assertEquals("Google account connected successfully", Journeys.snack(screen))
        assertEquals(mapOf("google" to "4/local-code"), Journeys.server.linkedAccounts("9850000202"))
    }

    @Test
    fun truecallerProfileMustCarryTheUsersNumber() {
        val screen = open("9850000203")
        tapGoogle(screen)
        val request = startedFor(screen, 9001)

        // A profile shared for another number is refused by the server.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, sharedProfile("+919850999999"))
        Screens.settle()
        assertEquals("Something went wrong", Journeys.snack(screen))
        assertEquals(emptySet<String>(), Journeys.server.linkedAccounts("9850000203").keys)

        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, sharedProfile("+919850000203"))
        Screens.settle()
        assertEquals("Truecaller connected successfully", Journeys.snack(screen))
        assertEquals(setOf("truecaller"), Journeys.server.linkedAccounts("9850000203").keys)
    }

    @Test
    fun truecallerOtpVerifiesTheNumberWithTheCodeItTexts() {
        val screen = open("9850000204")

        // The SDK texts a code and the app asks for it: six digits, and only the code texted.
        val code = requestOtp(screen, "9850000204")
        Journeys.type(screen, R.id.truecallerOtp_otp, "12345")
        Journeys.tap(screen, R.id.fullScreenDialog_confirm)
        assertEquals("OTP should be 6 digit", Journeys.snack(screen))
        Journeys.type(screen, R.id.truecallerOtp_otp, if (code == "123456") "654321" else "123456")
        Journeys.tap(screen, R.id.fullScreenDialog_confirm)
        assertEquals("Incorrect OTP. Please try again.", Journeys.snack(screen))

        // Asked again, the new code texted verifies the number: the dialog closes and nothing is refused.
        val again = requestOtp(screen, "9850000204")
        Journeys.later(3000)
        assertTrue(Journeys.visible(screen, FullScreenDialogFragment::class.java))
        Journeys.type(screen, R.id.truecallerOtp_otp, again)
        Journeys.tap(screen, R.id.fullScreenDialog_confirm)
        assertEquals(null, Journeys.snack(screen))
        assertFalse(Journeys.visible(screen, FullScreenDialogFragment::class.java))
    }
}
