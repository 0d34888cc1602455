package app.util

import android.net.ConnectivityManager

/** Holds the system connectivity service for the connection-type check. */
class NetworkUtil(val connectivityManager: ConnectivityManager)
