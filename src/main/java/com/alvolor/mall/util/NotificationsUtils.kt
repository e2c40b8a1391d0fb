/*
 * Reports whether the user currently allows this app to post notifications, through
 * NotificationManagerCompat.
 */
package com.alvolor.mall.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationsUtils {
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
