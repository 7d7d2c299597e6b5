package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import games.services.AuthClient;

/** Signing in to the games service from the sign-in panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class SignInTest {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signInLeadsToTheTitleSignedIn() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // The warning skipped and the privacy notice agreed to: the silent check found nobody
            // signed in, so the sign-in panel is offered.
            session.waitSeconds(14.5f);
            session.command("tap 640 360");
            session.waitSeconds(1);
            session.command("tap 250 635");
            session.waitSeconds(2);
            assertTrue(session.dump().contains(string(R.string.signin_text)));
            assertFalse(session.game.isSignedIn());
            // SIGN IN: the service signs the player in, and the panel gives way to the title menu.
            session.command("tap 250 635");
            session.waitSeconds(3.5f);
            String screen = session.dump();
            assertTrue(session.game.isSignedIn());
            assertFalse(screen, screen.contains(string(R.string.signin_text)));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.start).toUpperCase() + "\""));
        }
    }

    @Test
    public void refusedSignInOffersItAgainAndCancelReachesTheTitle() throws Exception {
        AuthClient.refused = true;
        try (Start.Session session = new Start.Session()) {
            session.waitSeconds(14.5f);
            session.command("tap 640 360");
            session.waitSeconds(1);
            session.command("tap 250 635");
            session.waitSeconds(2);
            // SIGN IN, refused: the offer comes back whole, its buttons at full size.
            session.command("tap 250 635");
            session.waitSeconds(2);
            String screen = session.dump();
            assertFalse(session.game.isSignedIn());
            assertTrue(screen, screen.contains(string(R.string.signin_text)));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.cancel).toUpperCase() + "\""));
            assertEquals(1.0f, session.game.transitionScreen.restartButton.scaleX, 0.0f);
            // CANCEL takes the player to the title menu.
            session.command("tap 1030 635");
            session.waitSeconds(4);
            screen = session.dump();
            assertFalse(screen, screen.contains(string(R.string.signin_text)));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.start).toUpperCase() + "\""));
        } finally {
            AuthClient.refused = false;
        }
    }
}
