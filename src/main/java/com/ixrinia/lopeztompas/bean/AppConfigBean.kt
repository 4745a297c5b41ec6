package com.ixrinia.lopeztompas.bean

class AppConfigBean {
    var open: Int = 0
    var url: String? = null
}
