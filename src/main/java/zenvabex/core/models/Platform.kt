/*
 * Store platform of the ZenvaBex SDK: Google or Huawei.
 */
package zenvabex.core.models

enum class Platform {
    GOOGLE,
    HUAWEI
}
