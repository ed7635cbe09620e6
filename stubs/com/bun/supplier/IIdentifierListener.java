// Stand-in for the MSA OAID SDK's IIdentifierListener (the real SDK is not served by any registry).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
