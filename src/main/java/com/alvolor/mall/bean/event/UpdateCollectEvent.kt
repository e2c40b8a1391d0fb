package com.alvolor.mall.bean.event

//更新想买事件
class UpdateCollectEvent
