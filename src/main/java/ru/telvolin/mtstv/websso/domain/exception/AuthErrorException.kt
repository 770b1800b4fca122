/*
 * An authentication failure that can carry captcha data; the code argument is stored in no field.
 */
package ru.telvolin.mtstv.websso.domain.exception

class AuthErrorException(message: String, code: Int = 0, val captcha: String? = null) :
    Exception(message)
