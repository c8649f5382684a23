/*
 * Forwards lifecycle events to AppOpenManager through direct calls: only ON_START reaches it, as a
 * call to onStart, and catch-all onAny passes return at once. When a MethodCallsLogger is given,
 * approveCall with type 1 lets the logger block a repeat onStart call for the same event.
 */
package rto.vehicle.detail.allads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(
            LifecycleOwner owner,
            Lifecycle.Event event,
            boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
