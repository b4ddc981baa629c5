/*
 * Runs LoginActivity against a local StandInServer, built from a version number and a subscriber
 * list. The cases are a subscriber signing in, a wrong code, no server at all, and a server
 * reporting a newer version than the app. Game.waitFor keeps the main thread running until the
 * expected result appears or its time runs out.
 */
package com.solberix.khore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solberix.khore.app.LoginActivity;
import com.solberix.khore.app.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

    @After
    public void stopServer() {
        // Tests that start no server leave this null. Stopping the server frees its port for the
        // next test.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(int version) throws IOException {
        // With version 10 no dialog appears, and with 11 the download dialog does, as the last
        // test shows.
        server = new StandInServer(9090, version, StandInServer.loadSubscribers("stubs/server/subscribers.properties"));
    }

    private static LoginActivity signIn(String number, String code) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The fields are filled in directly, and then the enter button sends them as a user would.
        login.editMobile.setText(number);
        login.editauthCode.setText(code);
        login.findViewById(R.id.enterbutton).performClick();
        return login;
    }

    @Test
    public void subscriberReachesTheSplashIsRecordedAndStaysSignedIn() throws IOException {
        startServer(10);
        LoginActivity login = signIn("09120000001", "1234");

        // The server records the number only after a successful sign-in, so this wait marks the
        // end of that exchange.
        assertTrue(Game.waitFor(() -> server.users().containsKey("09120000001")));
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("خوش آمدید"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A new LoginActivity goes straight to the splash with no input, so the signed-in state
        // outlives the first activity.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeStaysOnTheSignInScreen() throws IOException {
        startServer(10);
        LoginActivity login = signIn("09120000001", "9999");

        // waitFor returns false once its five seconds pass with no screen started.
        assertFalse(Game.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertTrue(server.users().isEmpty());
    }

    @Test
    public void serverDownShowsTheErrorToast() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With no server running, one toast appears just from creating the activity, before any
        // tap.
        assertTrue(Game.waitFor(() -> ShadowToast.shownToastCount() == 1));

        login.findViewById(R.id.enterbutton).performClick();

        // The tap adds a second toast, whose text starts with the connection error message.
        assertTrue(Game.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("خطا در برقراری سرور"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newerVersionShowsTheDownloadDialog() throws IOException {
        startServer(11);
        Robolectric.setupActivity(LoginActivity.class);

        assertTrue(Game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    }
}
