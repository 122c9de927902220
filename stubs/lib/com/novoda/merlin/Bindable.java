/* Stand-in for Merlin's Bindable (Merlin is not served by any registry here). */
package com.novoda.merlin;

public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
