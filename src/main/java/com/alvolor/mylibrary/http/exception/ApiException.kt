/*
 * Runtime exception with an optional error code, left null by the message-only constructor.
 */
package com.alvolor.mylibrary.http.exception

class ApiException : RuntimeException{
    private var code: Int? = null

    constructor(throwable: Throwable, code: Int): super(throwable) {
        this.code = code
    }

    constructor(message: String): super(Throwable(message))

}
