package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the store's in-app billing service interface, which no reachable registry serves.
 * The app only binds the service and wraps the binder it gets; it asks no billing question, so
 * the stand-in has no billing calls, and nothing here is ever paid for.
 */
public interface IInAppBillingService extends IInterface {

    abstract class Stub {
        /** Wraps a connected service's binder; null when there is none. */
        public static IInAppBillingService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Unlike AIDL's Stub, this never tries queryLocalInterface first.
            return new IInAppBillingService() {
                @Override
                public IBinder asBinder() {
                    return obj;
                }
            };
        }
    }
}
