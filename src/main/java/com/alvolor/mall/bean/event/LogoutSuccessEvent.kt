/*
 * Event with no fields, so only its type carries meaning.
 */
package com.alvolor.mall.bean.event

class LogoutSuccessEvent
