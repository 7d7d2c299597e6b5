package animation;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;
import java.util.List;

import auth.LoginResult;
import billing.BillingResponse;
import games.services.User;
import session.UserSession;
import strings.TextBuilder;
import tasks.Listener;
import tasks.Result;
import tasks.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseListener implements Listener, ResultListener {
    public final BillingManager owner;

    public PurchaseListener(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onIntent(Object intent) {
        owner.activity.startActivityForResult((Intent) intent, 9004);
    }

    // 自登
    @Override
    public void onResult(Result result) {
        boolean success = result.isSuccess();
        if (success) {
            LoginResult result1 = (LoginResult) result.getData();
            success = result1.success;
        }
        if (success) {
            System.out.println("自登通过");
            owner.session = (User) UserSession.getUser();
            owner.loggedIn = true;
        } else {
            owner.loggedIn = false;
            System.out.println("自登无效，需要手动登录");
        }

    }

    public final void handlePurchases(BillingResponse billingResult, List list) {
        BillingManager owner1 = owner;
        String str5 = "---onPurchasesUpdated---debugMessage:" + billingResult.debugMessage;
        System.out.println(str5);

        if (list == null || list.size() <= 0) {
            if (billingResult.responseCode == 7) {
                owner1.queryPurchases();
            } else {
                ((BBVMgame) owner1.game).onMenuCommand("fail");
            }
        } else {

            System.out.println(TextBuilder.start("---onPurchasesUpdated---list.size():").append(list.size()).toString());
            System.out.println(TextBuilder.start("---onPurchasesUpdated---billingResult.getResponseCode():").append(billingResult.responseCode).toString());
            if (billingResult.responseCode == 0) {
                System.out.println("消费成功");
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase != null) {
                        JSONObject jSONObject = purchase.c;
                        // state 4 is pending, anything else counts as purchased
                        int purchaseState = jSONObject.optInt("purchaseState", 1);
                        purchaseState = purchaseState != 4 ? 1 : 2;

                        if (purchaseState == 1) {
                            ArrayList arrayList = new ArrayList();

                            if (purchase.c.has("productIds")) {
                                JSONArray optJSONArray = purchase.c.optJSONArray("productIds");
                                if (optJSONArray != null) {
                                    for (int i = 0; i < optJSONArray.length(); i++) {
                                        arrayList.add(optJSONArray.optString(i));
                                    }
                                }
                            } else if (purchase.c.has("productId")) {
                                arrayList.add(purchase.c.optString("productId"));
                            }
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
