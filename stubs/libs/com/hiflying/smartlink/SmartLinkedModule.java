// Stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink): a plain stand-in, not the SDK's
// code. It sends nothing over the network; see MulticastSmartLinker for the settings it reads.
package com.hiflying.smartlink;

/** A Wi-Fi module that answered after joining the network. */
public class SmartLinkedModule {
    private final String mac;
    private final String ip;

    public SmartLinkedModule(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
