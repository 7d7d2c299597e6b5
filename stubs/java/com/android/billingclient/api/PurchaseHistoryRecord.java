package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for the Play Billing PurchaseHistoryRecord: its JSON from Play. */
public final class PurchaseHistoryRecord {

    public final JSONObject parsedJson;

    public PurchaseHistoryRecord(JSONObject parsedJson) {
        this.parsedJson = parsedJson;
    }
}
