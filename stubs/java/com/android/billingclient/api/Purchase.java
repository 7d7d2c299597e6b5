package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * Stand-in for the Play Billing Purchase: its JSON from Play. Play here completes no purchase, so
 * the stand-in never makes one.
 */
public final class Purchase {

    public JSONObject parsedJson;
}
