/*
 * Finds this device's IP address, compares it with another IPv4 string and reports whether an
 * active network is connected. isSameSubnet drives the lookup through getLocalIpAddress. That
 * method prefers the Wi‑Fi address when Wi‑Fi is on and has one. Otherwise it falls back to the
 * first non-loopback interface address, or to 127.0.0.1.
 */
package com.valbetor.baselibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.util.Log
import java.net.NetworkInterface
import java.net.SocketException

private const val TAG = "printer ip"

object NetworkUtils {


    private fun getLocalIpAddress(context: Context): String {
        // 判断WiFi是否开启
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return if (wifiManager.isWifiEnabled) {
            // 如果已开启，获取WiFi地址
            val wifiInfo = wifiManager.connectionInfo
            // An address of 0 means Wi‑Fi holds no IPv4 address, so the interface scan is tried
            // instead.
            if (wifiInfo.ipAddress != 0) intToIp(wifiInfo.ipAddress) else networkInterfaceAddress
        }
        else {
            // 如果未开启，获取其他网络接口的地址
            networkInterfaceAddress
        }
    }

    private val networkInterfaceAddress: String
        get() {
            try {
                val en = NetworkInterface
                    .getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    val ipAddrs = intf.inetAddresses
                    while (ipAddrs.hasMoreElements()) {
                        val inetAddress = ipAddrs.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            // The first non-loopback address is returned even if it is IPv6; an
                            // IPv6 string without dots makes isSameSubnet return false.
                            return inetAddress.hostAddress.toString()
                        }
                    }
                }
            } catch (ex: SocketException) {
                Log.e("Exception", ex.toString())
            }
            return "127.0.0.1"
        }

    private fun intToIp(i: Int): String {
        // Reads the lowest byte first: 0x0A00A8C0 becomes 192.168.0.10.
        return (i and 0xFF).toString() + "." +
                (i shr 8 and 0xFF) + "." +
                (i shr 16 and 0xFF) + "." +
                (i shr 24 and 0xFF)
    }

    /**
     *判断Android网络连接是否正常
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        // With no active network the info is null, which is reported as not connected.
        return ni != null && ni.isConnected
    }

    /**
     * 判断两个IP地址是否属于同一个子网段
     * 例如根据ip192.168.0.10判断是否为同一个子网 那么将得到的地址2的前三位进行比较
     */
    fun isSameSubnet(ip1: String,context: Context): Boolean {
        var ipAddress2 = getLocalIpAddress(context)
        if(ip1.isNullOrEmpty()||ipAddress2.isNullOrEmpty()){
            return false
        }
        Log.d(TAG, ip1)
        Log.d("phoneer ip", ipAddress2)
       if(!ip1.contains(".")||!ipAddress2.contains(".")){
           return false
       }
        val trimStart1=ip1.split(".")
        val trimStart2=ipAddress2.split(".")
        if(trimStart1.size<3||trimStart1.size!=trimStart2.size) return false
        if(trimStart1[0]==trimStart2[0]&&trimStart1[1]==trimStart2[1]&&trimStart1[2]==trimStart2[2]) return true
         return false
    }

}
