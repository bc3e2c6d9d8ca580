/** Stand-in for the QuickSDK channel SDK (not the real SDK): sign-in and billing service used by this demo. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

public class Payment {
    private static final String TAG = "QuickSDK";
    private static final Payment INSTANCE = new Payment();

    private OrderInfo lastOrder;
    private boolean nextPayPaid;

    private Payment() {
    }

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** A billing stand-in never pays by itself: answers onCancel unless a test called setNextPayPaid(true). */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "Payment.pay order=" + orderInfo + " role=" + roleInfo);
        lastOrder = orderInfo;
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (notifier == null) {
            return;
        }
        String cpOrderID = orderInfo == null ? null : orderInfo.getCpOrderID();
        if (paid) {
            String extras = orderInfo == null ? null : orderInfo.getExtrasParams();
            notifier.onSuccess("sdk" + UUID.randomUUID().toString().replace("-", ""), cpOrderID, extras);
        } else {
            notifier.onCancel(cpOrderID);
        }
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    /** For tests only: makes the next pay() answer onSuccess; the flag resets after that pay. */
    public void setNextPayPaid(boolean paid) {
        this.nextPayPaid = paid;
    }
}
