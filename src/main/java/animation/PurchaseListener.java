/*
 * Callbacks for a BillingManager owner: launching a returned intent, recording the outcome of
 * silent sign-in, and turning purchase updates into menu commands on the game. onComplete sets
 * owner.loggedIn and, on success, owner.session; handlePurchases either asks the owner to query
 * purchases again, sends fail, or sends one product id per completed purchase to
 * BBVMgame.onMenuCommand.
 */
package animation;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;
import java.util.List;

import auth.LoginResult;
import e0.BillingResult;
import games.services.GamesInit;
import games.services.User;
import text.TextBuilder;
import tasks.Listener;
import tasks.Result;
import tasks.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseListener implements Listener, ResultListener, e0.PurchasesUpdatedListener {
    public final BillingManager owner;

    public PurchaseListener(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object intent) {
        // The intent is launched with request code 9004, so its result comes back to the
        // activity's onActivityResult under that code.
        owner.activity.startActivityForResult((Intent) intent, 9004);
    }

    // 自登
    @Override
    public void onComplete(Result result) {
        // Login counts only when the task succeeded and its LoginResult says success; a failed
        // task's result is never cast.
        boolean success = result.isSuccessful();
        if (success) {
            LoginResult result1 = (LoginResult) result.getResult();
            success = result1.success;
        }
        if (success) {
            System.out.println("自登通过");
            owner.session = (User) GamesInit.getUser();
            owner.loggedIn = true;
        } else {
            owner.loggedIn = false;
            System.out.println("自登无效，需要手动登录");
        }

    }

    public final void handlePurchases(BillingResult billingResult, List list) {
        BillingManager owner1 = owner;
        String str5 = "---onPurchasesUpdated---debugMessage:" + billingResult.debugMessage;
        System.out.println(str5);

        // A null or empty list with response code 7 triggers a fresh purchase query; any other
        // code sends the fail command.
        if (list == null || list.size() <= 0) {
            if (billingResult.responseCode == 7) {
                owner1.queryPurchases();
            } else {
                ((BBVMgame) owner1.game).onMenuCommand("fail");
            }
        } else {

            System.out.println(TextBuilder.builder("---onPurchasesUpdated---list.size():").append(list.size()).toString());
            System.out.println(TextBuilder.builder("---onPurchasesUpdated---billingResult.getResponseCode():").append(billingResult.responseCode).toString());
            // With a non-empty list, only response code 0 is acted on; other codes only log.
            if (billingResult.responseCode == 0) {
                System.out.println("消费成功");
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase != null) {
                        JSONObject jSONObject = purchase.parsedJson;
                        // state 4 is pending, anything else counts as purchased
                        int purchaseState = jSONObject.optInt("purchaseState", 1);
                        // Maps a state of 4 to 2, which is skipped, and any other value, including
                        // the default 1 when the key is missing, to 1.
                        purchaseState = purchaseState != 4 ? 1 : 2;

                        if (purchaseState == 1) {
                            ArrayList arrayList = new ArrayList();

                            // productIds takes precedence over productId when both are present;
                            // only the first id collected is used.
                            if (purchase.parsedJson.has("productIds")) {
                                JSONArray optJSONArray = purchase.parsedJson.optJSONArray("productIds");
                                if (optJSONArray != null) {
                                    for (int i = 0; i < optJSONArray.length(); i++) {
                                        arrayList.add(optJSONArray.optString(i));
                                    }
                                }
                            } else if (purchase.parsedJson.has("productId")) {
                                arrayList.add(purchase.parsedJson.optString("productId"));
                            }
                            // orderid holds the first product id, which becomes the menu command
                            // for this purchase; each completed purchase sends its own command.
                            String orderid = (String) arrayList.get(0);

                            System.out.println("消耗商品:   orderId:" + orderid);
                            ((BBVMgame) owner1.game).onMenuCommand(orderid);
                        }
                    }
                }

            }
        }

    }

}
