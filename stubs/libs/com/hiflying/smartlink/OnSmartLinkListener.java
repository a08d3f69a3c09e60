// Stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink): a plain stand-in, not the SDK's
// code. It sends nothing over the network; see MulticastSmartLinker for the settings it reads.
package com.hiflying.smartlink;

/** Progress of one SmartLink run, called on the main thread. */
public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
