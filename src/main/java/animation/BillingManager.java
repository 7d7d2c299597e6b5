package animation;

import android.app.Activity;
import android.os.Handler;

import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;

import games.services.j0_2;

import app.scene.FlowCallback;
import app.scene.MarkerInterface;

public final class BillingManager {
    public boolean loggedIn = false;
    public j0_2 session;
    public MarkerInterface game;
    public e0.a_2 billingClient;
    public Activity activity;
    public k1.e0_2 connector;
    public final RetryHandler reconnector = new RetryHandler(this);

    public final boolean isLoggedIn() {
        System.out.println(new StringBuilder().append("检查登录状态：").append(this.loggedIn).toString());
        return this.loggedIn;
    }

    public final void login() {
        System.out.println("登录中....");

        if (this.isLoggedIn()) {
            this.loggedIn = true;
            this.session = (j0_2) a0.k_2.t();

            ((BBVMgame) this.game).handleMenuAction(2);
        } else {
            this.connector.a.b().h(new LoginPurchaseListener(this)).d(PathBuilder.INSTANCE).f(new LoginPurchaseListener(this)).a();
        }
    }

    public final void querySkuDetails(String productId) {
        System.out.println("querySkuDetailsAsync.productId：" + productId);
        e0.f_2.a_2 paramsBuilder = new e0.f_2.a_2();
        e0.f_2.b_2.a_2 productBuilder = new e0.f_2.b_2.a_2();
        productBuilder.a = productId;
        productBuilder.b = "inapp";
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else {
            q1.c_2 products = q1.c_2.g(new e0.f_2.b_2(productBuilder));
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                q1.e_2 iterator = products.listIterator(0);
                boolean hasInApp = false;
                boolean hasSubs = false;

                while (iterator.hasNext()) {
                    e0.f_2.b_2 product = (e0.f_2.b_2) iterator.next();
                    hasInApp |= product.b.equals("inapp");
                    hasSubs |= product.b.equals("subs");
                }

                if (hasInApp && hasSubs) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                } else {
                    paramsBuilder.a = l1.s_2.p(products);
                    e0.f_2 params = new e0.f_2(paramsBuilder);
                    e0.a_2 client = this.billingClient;
                    FlowCallback callback = new FlowCallback(this, productId, 3);
                    ArrayList list;
                    if (!client.o()) {
                        e0.d result = e0.q_2.g;
                        list = new ArrayList();
                        callback.onProductDetails(result, list);
                    } else if (!client.o) {
                        l1.i_2.f("BillingClient", "Querying product details is not supported.");
                        e0.d result = e0.q_2.m;
                        list = new ArrayList();
                        callback.onProductDetails(result, list);
                    } else if (client.u(new e0.k_2(client, params, callback, 1), 30000L, new e0.v_2(callback, 0), client.q()) == null) {
                        e0.d result = client.s();
                        list = new ArrayList();
                        callback.onProductDetails(result, list);
                    }

                }
            }
        }
    }

    public final void startConnection() {
        if (this.billingClient != null && this.billingClient.o()) {
            this.queryPurchases();
        } else {
            System.out.println("---startConnection---");
            this.billingClient.p(new e0.b_2() {
                @Override
                public final void a() {
                    System.out.println("---onBillingServiceDisconnected---");

                    (new Handler()).postDelayed(new DelayedTask(this, 0), 1000L);
                }

                @Override
                public final void b(e0.d result) {
                    System.out.println((new java.lang.StringBuilder("---onBillingSetupFinished---")).append("getResponseCode:").append(result.a).toString());
                    if (result.a == 0) {
                        BillingManager manager = BillingManager.this;
                        manager.queryPurchases();
                    } else {
                        ((BBVMgame) BillingManager.this.game).onMenuCommand("fail");
                    }
                }
            });
        }
    }

    public final void queryPurchases() {
        e0.a_2 client = this.billingClient;
        LoginPurchaseListener listener = new LoginPurchaseListener(this);
        e0.d result;
        if (!client.o()) {
            result = e0.q_2.g;
            listener.onPurchaseHistory(result, null);
        } else if (client.u(new e0.k_2(client, "inapp", listener, 0), 30000L, new e0.n_2(listener, 1), client.q()) == null) {
            result = client.s();
            listener.onPurchaseHistory(result, null);
        }

    }

    public final boolean connectThenQuery(String productId) {
        if (this.billingClient != null && this.billingClient.o()) {
            return true;
        } else {
            System.out.println("---startConnection---" + productId);
            this.billingClient.p(new e0.b_2() {
                @Override
                public final void a() {
                    System.out.println("---onBillingServiceDisconnected---");
                    (new Handler()).postDelayed(new DispatchTask(BillingManager.this, productId, 0), 1000L);
                }

                @Override
                public final void b(e0.d result) {
                    System.out.println("---onBillingSetupFinished---" + "getResponseCode:" + result.a);
                    if (result.a == 0) {
                        BillingManager.this.querySkuDetails(productId);
                    }

                }
            });
            return false;
        }
    }

}
