package com.alvolor.mall.bean.event

//登录事件
class LoginSuccessEvent
