// Stand-in for EasyHttp's error (com.zhouyou.http), which no registry here serves.
package com.zhouyou.http.exception

class ApiException(message: String) : Exception(message)
