/*
 * Registers a one-shot telephony display-info callback on the main executor and reports the
 * resulting network type code to the tracker. The first display-info change classifies the
 * override type, updates the tracker and unregisters the callback, so later changes are not seen.
 * If registration throws a RuntimeException, the tracker gets code 5 at once.
 */
package playback;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

/** On SDK 31+, refines a 4G code with the display info: 5G non-standalone gives code 10, otherwise 5. */
public final class NetworkOverrideHelper {
    private NetworkOverrideHelper() {
    }

    public static void register(Context context, NetworkTypeTracker tracker) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            telephony.registerTelephonyCallback(context.getMainExecutor(), new DisplayListener(tracker, telephony));
        } catch (RuntimeException e) {
            // No permission to read the display info: plain 4G.
            tracker.updateNetworkType(5);
        }
    }

    private static final class DisplayListener extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        private final NetworkTypeTracker tracker;
        private final TelephonyManager telephony;

        DisplayListener(NetworkTypeTracker tracker, TelephonyManager telephony) {
            this.tracker = tracker;
            this.telephony = telephony;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            int override = info.getOverrideNetworkType();
            // Override 4 is grouped with the NR non-standalone and advanced types; any other
            // override, including none, yields 5.
            boolean nsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || override == 4 // OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                    || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
            tracker.updateNetworkType(nsa ? 10 : 5);
            telephony.unregisterTelephonyCallback(this);
        }
    }
}
