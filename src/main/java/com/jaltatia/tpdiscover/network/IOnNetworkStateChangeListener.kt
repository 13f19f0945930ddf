package com.jaltatia.tpdiscover.network

/**
 * Receives the network state resolved by NetworkReceiver; exactly one callback fires per
 * broadcast.
 */
interface IOnNetworkStateChangeListener {
    fun onWifiConnected()
    fun onMobileConnected()
    fun onNetworkDisconnected()
}
