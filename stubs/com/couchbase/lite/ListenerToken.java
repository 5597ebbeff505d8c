// Stand-in for Couchbase Lite's ListenerToken: handed out when a listener is added, and given back
// to remove it.
package com.couchbase.lite;

public final class ListenerToken {
    private final Runnable remover;

    ListenerToken(Runnable remover) {
        this.remover = remover;
    }

    void remove() {
        remover.run();
    }
}
