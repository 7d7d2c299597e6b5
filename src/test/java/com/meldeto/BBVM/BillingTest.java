/*
 * Buys season 0 through the season screen's main button in a full game session.
 * e0.BillingClient.owned lists the products billing reports as owned; a purchase only unlocks the
 * season when season0 is in it. Each test reaches season one with DownloadTest.toSeasonOne, taps
 * the button at 640,370 and lets half a second of frames pass before checking the screen and the
 * save.
 */
package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Buying a season on the season screen: billing answers unpaid unless a test says paid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class BillingTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @After
    public void notOwned() {
        // Runs after each test, so season0 bought in one test is never still owned in the next.
        e0.BillingClient.owned.clear();
    }

    @Test
    public void unpaidPurchaseLeavesTheSeasonLocked() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonOne(session);
            assertEquals(string(R.string.purchase), DownloadTest.mainButton(session));
            // The main button, which reads purchase while the season is locked.
            session.command("tap 640 370");
            session.waitSeconds(0.5f);
            assertEquals(string(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
            assertTrue(session.game.seasonScreen.root.visible);
            assertEquals(string(R.string.purchase), DownloadTest.mainButton(session));
            // Index 0 is season one's flag, still false after the failed purchase.
            assertFalse(session.game.seasonFlags.get(0));
        }
    }

    @Test
    public void paidPurchaseUnlocksTheSeason() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonOne(session);
            // Bought on this account after the start's restore: Play answers that it is owned.
            e0.BillingClient.owned.add("season0");
            session.command("tap 640 370");
            session.waitSeconds(0.5f);
            assertTrue(session.game.seasonScreen.root.visible);
            // Unlocked but its song video not yet fetched, the button moves on to download.
            assertEquals(string(R.string.download), DownloadTest.mainButton(session));
            assertEquals(1, session.game.saveManager.getActivate("season0"));
        }
    }
}
