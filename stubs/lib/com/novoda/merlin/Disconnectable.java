/* Stand-in for Merlin's Disconnectable (Merlin is not served by any registry here). */
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
