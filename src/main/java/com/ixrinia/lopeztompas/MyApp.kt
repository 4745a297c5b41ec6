package com.ixrinia.lopeztompas

import android.app.Application
import com.ixrinia.lopeztompas.utils.ixrinia_lopeztompas_SmallUtils
import com.zhouyou.http.EasyHttp

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        ixrinia_lopeztompas_SmallUtils.init(this)
        ixrinia_lopeztompas_initEasyHttp()
    }

    private fun ixrinia_lopeztompas_initEasyHttp() {
        EasyHttp.init(this)
        EasyHttp.getInstance()
            .setBaseUrl("https://www.fastmock.site/mock/YOUR_FASTMOCK_PROJECT_ID/example-app/")
            .setReadTimeOut(1000 * 60L)
            .setWriteTimeOut(100 * 60L)
            .setConnectTimeout(100 * 60L)
    }
}
