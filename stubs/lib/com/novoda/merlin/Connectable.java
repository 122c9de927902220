/* Stand-in for Merlin's Connectable (Merlin is not served by any registry here). */
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
