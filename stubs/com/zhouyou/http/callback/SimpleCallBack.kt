// Stand-in for EasyHttp's callback (com.zhouyou.http), which no registry here serves.
package com.zhouyou.http.callback

import com.zhouyou.http.exception.ApiException

abstract class SimpleCallBack<T> {
    abstract fun onStart()
    abstract fun onSuccess(t: T?)
    abstract fun onError(e: ApiException)
    abstract fun onCompleted()
}
