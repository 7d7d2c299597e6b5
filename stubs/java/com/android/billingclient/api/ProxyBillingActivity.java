package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for the Play Billing activity that shows Play's purchase screen. Play here never hands
 * out a buy intent, so it is never started.
 */
public final class ProxyBillingActivity extends Activity {
}
