// Stands in for Teknasyon Ploutos' PloutosPlatform.
package com.teknasyon.ploutos.model

enum class PloutosPlatform {
    ANDROID,
    HUAWEI
}
