/*
 * Wraps the single token string received in a token response.
 */
package ru.elsavo.huawei_api.data.api.entity.vps

class VpsTokenResponse(val vpsToken: String)
