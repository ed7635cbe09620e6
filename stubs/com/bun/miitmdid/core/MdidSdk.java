// Stand-in for the MSA OAID SDK's MdidSdk (the real SDK is not served by any registry).
// The stand-in device supports the ids: its OAID is a random UUID made once per process, its
// VAID and AAID are empty. The listener is answered before InitSdk returns 0 (success).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdk {

    private static final String OAID = UUID.randomUUID().toString();

    public MdidSdk() {
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return OAID;
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return 0;
    }
}
