/*
 * Receives the results of BillingManager's asynchronous calls and passes them to the game. A
 * successful sign-in sets loggedIn and session and sends action 2, while a failed or errored
 * sign-in sends action 4. For each purchase-history record, the first product id goes to
 * onMenuCommand; a non-zero response code sends "fail", and a zero code with null records runs the
 * query again.
 */
package animation;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;
import java.util.List;

import games.services.User;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginPurchaseListener implements tasks.ResultListener, tasks.ErrorListener, e0.PurchaseHistoryResponseListener {
    public final BillingManager manager;

    public LoginPurchaseListener(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * value must be a LoginResult, since it is cast before anything else runs.
     */
    @Override
    public final void onSuccess(Object value) {
        BillingManager manager = this.manager;
        auth.LoginResult result = (auth.LoginResult) value;
        System.out.println(new StringBuilder().append("登录Success").append(result.success).toString());
        if (result.success) {
            manager.loggedIn = true;
            manager.session = (User) games.services.GamesInit.getUser();
            ((BBVMgame) manager.game).handleMenuAction(2);
        } else {
            manager.loggedIn = false;
            ((BBVMgame) manager.game).handleMenuAction(4);
        }
    }

    @Override
    public final void onError(Exception error) {
        BillingManager manager = this.manager;
        System.out.println("登录Fail");
        ((BBVMgame) manager.game).handleMenuAction(4);
    }

    public final void onPurchaseHistory(e0.BillingResult result, List<PurchaseHistoryRecord> records) {
        BillingManager manager = this.manager;
        // Code 0 is the only success path, and it also needs non-null records. An empty list sends
        // nothing to the game.
        if (result.responseCode == 0 && records != null) {
            System.out.println("查询成功");

            for (PurchaseHistoryRecord record : records) {
                JSONObject json = record.parsedJson;
                json.optString("token", json.optString("purchaseToken"));
                ArrayList<String> productIds = new ArrayList<>();
                // A "productIds" array takes precedence over a single "productId" field. A
                // "productIds" key whose value is not an array adds nothing.
                if (record.parsedJson.has("productIds")) {
                    JSONArray array = record.parsedJson.optJSONArray("productIds");
                    if (array != null) {
                        for (int index = 0; index < array.length(); ++index) {
                            productIds.add(array.optString(index));
                        }
                    }
                } else if (record.parsedJson.has("productId")) {
                    productIds.add(record.parsedJson.optString("productId"));
                }

                // Only the first id of each record is forwarded, so one onMenuCommand call is made
                // per record.
                String productId = productIds.get(0);
                StringBuilder message = new StringBuilder("查询结果：");
                message.append(productId);
                System.out.println(message.toString());
                ((BBVMgame) manager.game).onMenuCommand(productId);
            }
        } else {
            // Code 0 with null records runs queryPurchases again, which repeats for as long as the
            // query keeps returning code 0 with no records.
            if (result.responseCode == 0) {
                manager.queryPurchases();
                return;
            }

            ((BBVMgame) manager.game).onMenuCommand("fail");
        }

    }
}
