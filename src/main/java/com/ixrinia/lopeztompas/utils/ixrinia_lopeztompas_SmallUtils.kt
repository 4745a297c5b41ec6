package com.ixrinia.lopeztompas.utils

import android.app.Application

object ixrinia_lopeztompas_SmallUtils {
    lateinit var app: Application

    fun init(app: Application) {
        this.app = app
    }
}
