package com.alvolor.mall.bean.event

//复制事件
class ClipboardEvent
