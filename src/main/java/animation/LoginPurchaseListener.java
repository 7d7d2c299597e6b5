package animation;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;
import java.util.List;

import games.services.j0_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginPurchaseListener implements p1.e_2, p1.d {
    public final BillingManager manager;

    public LoginPurchaseListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void e(Object value) {
        BillingManager manager = this.manager;
        z0.a_2 result = (z0.a_2) value;
        System.out.println(new StringBuilder().append("登录Success").append(result.a).toString());
        if (result.a) {
            manager.loggedIn = true;
            manager.session = (j0_2) a0.k_2.t();
            ((BBVMgame) manager.game).handleMenuAction(2);
        } else {
            manager.loggedIn = false;
            ((BBVMgame) manager.game).handleMenuAction(4);
        }
    }

    @Override
    public final void d(Exception error) {
        BillingManager manager = this.manager;
        System.out.println("登录Fail");
        ((BBVMgame) manager.game).handleMenuAction(4);
    }

    public final void onPurchaseHistory(e0.d result, List<PurchaseHistoryRecord> records) {
        BillingManager manager = this.manager;
        if (result.a == 0 && records != null) {
            System.out.println("查询成功");

            for (PurchaseHistoryRecord record : records) {
                JSONObject json = record.c;
                json.optString("token", json.optString("purchaseToken"));
                ArrayList<String> productIds = new ArrayList<>();
                if (record.c.has("productIds")) {
                    JSONArray array = record.c.optJSONArray("productIds");
                    if (array != null) {
                        for (int index = 0; index < array.length(); ++index) {
                            productIds.add(array.optString(index));
                        }
                    }
                } else if (record.c.has("productId")) {
                    productIds.add(record.c.optString("productId"));
                }

                String productId = productIds.get(0);
                StringBuilder message = new StringBuilder("查询结果：");
                message.append(productId);
                System.out.println(message.toString());
                ((BBVMgame) manager.game).onMenuCommand(productId);
            }
        } else {
            if (result.a == 0) {
                manager.queryPurchases();
                return;
            }

            ((BBVMgame) manager.game).onMenuCommand("fail");
        }

    }
}
