/*
 * Defines listener interfaces that share one failure method reporting an integer error code plus a
 * message.
 */
package com.torrivo.supplygopher.data.common;

public interface Callback {

    interface BaseCallback {
        void onFailure(int errorCode, String message);
    }

    interface ItemList extends BaseCallback{

    }

    interface ItemCallback extends BaseCallback {

    }
}
