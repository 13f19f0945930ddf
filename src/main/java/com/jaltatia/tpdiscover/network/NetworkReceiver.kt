package com.jaltatia.tpdiscover.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Descriptions: 网络监听
 */
class NetworkReceiver : BroadcastReceiver() {

    companion object {
        const val NETWORK_WIFI = 0
        const val NETWORK_MOBILE = 1
        const val NETWORK_NONE = 2
    }

    /**
     * Each listener is held at most once, so one broadcast never notifies the same listener twice.
     */
    private var mListeners = mutableListOf<IOnNetworkStateChangeListener>()

    fun addListener(listener: IOnNetworkStateChangeListener) {
        if (mListeners.contains(listener)) {
            return
        }
        mListeners.add(listener)
    }

    fun removeListener(listener: IOnNetworkStateChangeListener?) {
        if (!mListeners.contains(listener)) {
            return
        }
        mListeners.remove(listener)
    }

    /**
     * Broadcasts arriving while no listener is registered are ignored without reading the extra.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        if (mListeners.size > 0) {
            val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
            when (getNetState(info)) {
                NETWORK_WIFI -> mListeners.forEach { it.onWifiConnected() }
                NETWORK_MOBILE -> mListeners.forEach { it.onMobileConnected() }
                NETWORK_NONE -> mListeners.forEach { it.onNetworkDisconnected() }
            }

        }

    }

    /**
     * Only a CONNECTED wifi or mobile network counts as connected; any other type, or any
     * non-connected state, maps to NETWORK_NONE.
     */
    private fun getNetState(info: NetworkInfo): Int {
        if (info.state == NetworkInfo.State.CONNECTED) {
            when {
                info.type == ConnectivityManager.TYPE_WIFI -> return NETWORK_WIFI
                info.type == ConnectivityManager.TYPE_MOBILE -> return NETWORK_MOBILE
            }
        }
        return NETWORK_NONE
    }
}
