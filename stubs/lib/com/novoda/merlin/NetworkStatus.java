/* Stand-in for Merlin's NetworkStatus (Merlin is not served by any registry here). */
package com.novoda.merlin;

public final class NetworkStatus {

    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
