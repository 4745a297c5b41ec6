// Stand-in for EasyHttp (com.zhouyou.http), which no registry here serves: real GETs through OkHttp.
package com.zhouyou.http

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit.MILLISECONDS

class EasyHttp private constructor() {
    private var baseUrl = ""
    private val client = OkHttpClient.Builder()

    fun setBaseUrl(url: String) = apply { baseUrl = url }
    fun setReadTimeOut(ms: Long) = apply { client.readTimeout(ms, MILLISECONDS) }
    fun setWriteTimeOut(ms: Long) = apply { client.writeTimeout(ms, MILLISECONDS) }
    fun setConnectTimeout(ms: Long) = apply { client.connectTimeout(ms, MILLISECONDS) }

    class GetRequest(private val path: String) {
        fun execute(callBack: SimpleCallBack<String>) {
            val main = Handler(Looper.getMainLooper())
            callBack.onStart()
            val request = Request.Builder().url(instance.baseUrl + path).build()
            instance.client.build().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = finish { callBack.onError(ApiException(e.toString())) }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.use { it.body?.string() }
                    finish { if (response.isSuccessful) callBack.onSuccess(body) else callBack.onError(ApiException("HTTP " + response.code)) }
                }

                fun finish(result: () -> Unit) {
                    main.post { result(); callBack.onCompleted() }
                }
            })
        }
    }

    companion object {
        private val instance = EasyHttp()

        fun init(app: Application) {}
        fun getInstance() = instance
        fun get(path: String) = GetRequest(path)
    }
}
