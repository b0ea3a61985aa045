/*
 * Stand-in for the store's billing service, which is not rebuilt here. It answers on the main
 * thread's looper: the connection check answers that the service is there, and every purchase
 * answers that it was not paid.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

public class BillingService {
    public interface Listener {
        void onAnswer(boolean ok);
    }

    final Handler handler = new Handler(Looper.getMainLooper());

    public void checkConnection(final Listener listener) {
        handler.post(() -> listener.onAnswer(true));
    }

    public void purchase(String productId, String developerPayload, final Listener listener) {
        handler.post(() -> listener.onAnswer(false));
    }
}
