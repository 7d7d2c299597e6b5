package com.android.billingclient.api;

/** Stand-in for the Play Billing SkuDetails (the old product type); the game's lists of it stay empty. */
public final class SkuDetails {
}
