package com.alvolor.mylibrary.config

import android.app.Application

/**
 * App-wide settings the library layer reads: the application (for the HTTP cache folder), the
 * debug switch (HTTP body logging) and the version name sent in every request's header.
 */
object AppConfig {
    lateinit var application: Application
        private set
    var debug = false
        private set
    var versionName = ""
        private set

    fun init(application: Application) {
        this.application = application
    }

    fun openDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setVName(versionName: String) {
        this.versionName = versionName
    }
}
