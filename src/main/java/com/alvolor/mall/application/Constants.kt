/*
 * Holds app-wide compile-time constants. They fall into three groups: string keys for intents and
 * stored values, numeric codes for modes, filters and statuses, and fixed web page addresses.
 * Being `const val`, they are inlined at each use, so changing one needs a rebuild of every user.
 * Several numeric groups reuse the same small integers, such as 0 and 1 or -99, so a code only has
 * meaning together with the field or screen that reads it.
 */
package com.alvolor.mall.application

/**
 * A Kotlin object, so there is one instance and no setup order; members are read as
 * Constants.NAME.
 */
object Constants {
    //****************************************    ******************************************* 常用常量 ****************************************** begin
    const val SOURCE_TYPE = 0                   //请求数据来源 0:App
    /**
     * The string value equals the constant's name, so comparisons depend on both sides using this
     * exact text.
     */
    const val LOGIN_TOKEN_INVALID = "LOGIN_TOKEN_INVALID"

    //****************************************    ******************************************* 常用常量 ****************************************** end

    //****************************************    ******************************************* 启动页 ****************************************** begin
    const val GUIDE_PAGE_POSITION = "GUIDE_PAGE_POSITION"  //引导页
    //****************************************    ******************************************* 启动页 ****************************************** end

    //****************************************    ******************************************* 公共参数 ****************************************** begin
    const val COMMON_EMPTY_VIEW = 0 //EmptyView
    /**
     * Empty-view type selector: 0 is the plain empty view and 1 the order empty view.
     */
    const val COMMON_EMPTY_ORDER_VIEW = 1 //EmptyOrderView
    /**
     * The intent and web-view keys below use their own name as the value, so each key stays unique
     * only while the names differ.
     */
    const val INTENT_KEY_ORDER_POSITION = "INTENT_KEY_ORDER_POSITION"
    const val INTENT_KEY_ORDER_TYPE = "INTENT_KEY_ORDER_TYPE"
    const val COMMON_WEB_VIEW_CONTENT = "COMMON_WEB_VIEW_CONTENT"
    const val COMMON_WEB_VIEW_URL = "COMMON_WEB_VIEW_URL"
    const val COMMON_WEB_VIEW_TITLE = "COMMON_WEB_VIEW_TITLE" //H5标题

    const val SHARE_TAG_NAME = "share_tag_name"                 //分享

    /**
     * Withdrawal and binding method codes share 0 for the first method and 1 for the second;
     * BIND_ALI_PAY and BIND_WE_CHAT repeat the same pair.
     */
    const val COMMON_WITH_DRAW_ALI_PAY = 0                  //提现方式 0： 支付宝
    const val COMMON_WITH_DRAW_BIND_ALI_PAY = 0             //绑定方式 0:支付宝

    const val COMMON_WITH_DRAW_BIND_WE_CHAT = 1             // 1： 微信
    //****************************************    ******************************************* 公共参数 ****************************************** end

    //****************************************    ******************************************* 注册 ****************************************** begin
    const val LOGIN_TARGET = "LOGIN_TARGET"
    /**
     * Login-flow keys; like the others, each value is its own name.
     */
    const val LOGIN_UNION_ID = "LOGIN_UNION_ID"
    const val LOGIN_NICKNAME = "LOGIN_NICKNAME"
    const val LOGIN_MAIN_FRAGMENT_CHANGE = "LOGIN_MAIN_FRAGMENT_CHANGE"
    const val LOGIN_NEW_USER = "LOGIN_NEW_USER"
    /**
     * Fixed web page addresses for the agreement pages and download; a host change means editing
     * each literal separately.
     */
    const val LOGIN_PRIVACY_POLICY = "http://h5.mall.example/privacy-policy?from=app"//隐私政策协议
    const val LOGIN_USER_SERVICE_AGREEMENT = "http://h5.mall.example/user-agreement?from=app"//用户服务协议
    const val DOWNLOAD_URL = "https://h5.mall.example/download"

    /**
     * Length of the verification-code countdown; no unit is stated in this file.
     */
    const val LOGIN_COUNT_DOWN = 60         //登录时获取验证码时间
    /**
     * Login method codes: 0 and 1.
     */
    const val LOGIN_TYPE_ALI = 0            //登录方式： 阿里云
    const val LOGIN_TYPE_SMS_CODE = 1       //登录方式：手机验证码
    /**
     * Gender codes run 0, 1, 2, with 2 meaning undisclosed.
     */
    const val GENDER_MAN = 0                //性别： 男
    const val GENDER_WOMAN = 1              //性别： 女
    const val GENDER_SECRECY = 2            //性别： 保密

    const val BIND_ALI_PAY = 0              //绑定方式：支付宝
    const val BIND_WE_CHAT = 1              //绑定方式：微信

    const val WITHDRAWAL_RULES = "http://h5.mall.example/withdrawal-statement?from=app"//提现说明

    //****************************************    ******************************************* 注册 ****************************************** end

    //****************************************    ******************************************* 主页 ****************************************** begin
    const val HOME_TERMINAL = 0             //首页秒杀
    /**
     * Flash-sale states run 1 to 4. HOME_TERMINAL is 0, outside that state range.
     */
    const val HOME_SPIKE_OVER = 1           //已结束
    const val HOME_SPIKE_RUNNING = 2        //进行中
    const val HOME_SPIKE_NEXT = 3           //即将开始
    const val HOME_SPIKE_WAITING = 4        //等待中

    /**
     * Item orientation codes 1 and 2; the layout-manager codes further down also use 1 and 2.
     */
    const val HOME_GOODS_VERTICAL = 1       //竖排
    const val HOME_GOODS_HORIZONTAL = 2     //横排

    /**
     * Home filter codes start at 1 and run to 6. The search filter codes start at 0 and stop at 3,
     * so the two sets can't be swapped.
     */
    const val HOME_GOODS_FILTER_SYNTHESIS = 1      //综合
    const val HOME_GOODS_FILTER_NEWEST = 2         //新品
    const val HOME_GOODS_FILTER_SALE = 3           //销量
    const val HOME_GOODS_FILTER_COMMENT = 4        //评论数
    const val HOME_GOODS_FILTER_PRICE_UP = 5       //价格升序
    const val HOME_GOODS_FILTER_PRICE_DOWN = 6     //价格降序

    /**
     * Key for the id of a clicked item.
     */
    const val HOME_EXTRA_ID = "HOME_EXTRA_ID"       //点击item ID
    /*限时秒杀活动入口(title)*/
    const val HOME_EVENT_JRBQ = "2"                 //int类型数据

    /**
     * Event ids are stored as strings although the comment calls them int data, so numeric use
     * needs a conversion.
     */
    const val HOME_EVENT_CHS = "3"                  //int类型数据

    /**
     * Banner positions are 0, 1 and 3; no constant here takes 2.
     */
    const val BANNER_HOME = 0                       //首页顶部banner
    const val BANNER_HOME_BOTTOM = 1                //首页中部banner
    const val BANNER_MINE = 3                       //我的页面banner

    /**
     * Layout-manager selector: 1 for linear, 2 for grid.
     */
    const val HOME_LINEAR_LAYOUT_MANAGER = 1        //条目排列管理器：线性布局
    const val HOME_GRID_LAYOUT_MANAGER = 2         //条目排列管理器：网格布局

    //****************************************    ******************************************* 首页 ****************************************** end

    //****************************************    ******************************************* 底部导航 ****************************************** begin
    const val MINE_FRAGMENT = "MINE_FRAGMENT"

    //****************************************    ******************************************* 底部导航 ****************************************** end

    //****************************************    ******************************************* 好友 ****************************************** begin
    const val INVITE_FRIENDS_RULE = "http://h5.mall.example/task-rule?from=app"                //邀请赚钱 ： 详细规则
    /**
     * Earnings periods run 0 to 4, from today up to the running total.
     */
    const val EARNINGS_TODAY = 0                   //今天
    const val EARNINGS_YESTERDAY = 1               //昨天
    const val EARNINGS_THIS_WEEK = 2               //本周
    const val EARNINGS_THIS_MONTH = 3               //本月
    const val EARNINGS_TOTAL = 4               //累计

    /**
     * Earnings query scope: 0 is all, 1 is own and 2 is shared.
     */
    const val EARNINGS_QUERY_TYPE_ALL = 0        //收益查询全部
    const val EARNINGS_QUERY_TYPE_SELF = 1       //收益查询自己
    const val EARNINGS_QUERY_TYPE_SHARE = 2      //收益查询分享

    /**
     * Numeric error codes 3001, 3003 and 3005; 3002 and 3004 are not defined here.
     */
    const val ERROR_MOBILE = 3001       //错误
    const val ERROR_INPUT_CODE = 3003       //验证码错误
    const val ERROR_SMS_CODE = 3005       //短信验证码发送错误

    //****************************************    ******************************************* 好友 ****************************************** end

    //****************************************    ******************************************* 商品 ****************************************** begin
    const val GOODS_ID = "GOODS_ID"                                           //商品ID
    /**
     * Goods-related keys, again with values equal to their names.
     */
    const val GOODS_ACTIVITY_ID = "GOODS_ACTIVITY_ID"                        //秒杀活动ID
    const val GOODS_CATEGORY_NAME = "GOODS_CATEGORY_NAME"                    //分类分项名称
    const val GOODS_CATEGORY_ID = "GOODS_CATEGORY_ID"                        //分类分项ID
    const val GOODS_CATEGORY_INDEX = "GOODS_CATEGORY_INDEX"                 //分类ID
    /**
     * 1 marks goods as collected; no "not collected" value is declared.
     */
    const val GOODS_COLLECTED = 1                                           //已收藏


//******************************************************************************* 搜索 ****************************************** begin
/*搜索商品过滤规则*/

    const val SEARCH_GOODS_FILTER_SYNTHESIS = 0                             //综合热销（默认）
    /**
     * Search sort codes, continuing from SEARCH_GOODS_FILTER_SYNTHESIS at 0.
     */
    const val SEARCH_GOODS_FILTER_SALE = 1                                  // 销量
    const val SEARCH_GOODS_FILTER_PRICE_UP = 2                              // 价格升序
    const val SEARCH_GOODS_FILTER_PRICE_DOWN = 3                            // 价格降序
    const val SEARCH_HISTORY_SPLIT = "F!B@B#SPLIT"

    //******************************************************************************** 搜索 ****************************************** end

    //******************************************************************************** 详情 ****************************************** begin
    const val SHARE_GOODS = 0
    /**
     * Share source: 0 is goods and 1 is invite.
     */
    const val SHARE_FROM_INVITE = 1
    /**
     * More fixed web page addresses for the tutorial and red-packet rules.
     */
    const val NEW_MEMBER_TUTORIAL = "http://h5.mall.example/novice-course?from=app"   //会员升级与成长
    const val RED_PACKET_RULES = "http://h5.mall.example/packet-rule?from=app"  //返利红包规则

    /**
     * Group-purchase result: 1 done, 0 not done, -99 ended; ORDER_UNKNOWN_ID also uses -99.
     */
    const val GOODS_GROUP_PURCHASE_DONE = 1                               //商品拼团完成
    const val GOODS_GROUP_PURCHASE_UNDONE = 0                             //商品拼团未完成
    const val GOODS_GROUP_PURCHASE_OVER = -99                             //商品拼团结束
//******************************************************************************** 详情 ****************************************** end

    /*商品来源（-1:全部 0：自营 1：淘宝 2：拼多多  3：京东  4：天猫  5：饿了么）*/
    const val GOODS_ORIGIN_ALL = -1
    /**
     * Goods source codes run -1 for all, then 0 to 5. The *_STR names below follow 0 to 5 in the
     * same order, and the -1 "all" case has no label.
     */
    const val GOODS_ORIGIN_SELF = 0
    const val GOODS_ORIGIN_TAO_BAO = 1
    const val GOODS_ORIGIN_PDD = 2
    const val GOODS_ORIGIN_JD = 3
    const val GOODS_ORIGIN_TIAN_MAO = 4
    const val GOODS_ORIGIN_ELE = 5

    /**
     * Key for passing a goods source id.
     */
    const val GOODS_ORIGIN_ID = "GOODS_ORIGIN_ID"
    const val GOODS_ORIGIN_SELF_STR = "自营"
    const val GOODS_ORIGIN_TAO_BAO_STR = "淘宝"
    const val GOODS_ORIGIN_PDD_STR = "拼多多"
    const val GOODS_ORIGIN_JD_STR = "京东"
    const val GOODS_ORIGIN_TIAN_MAO_STR = "天猫"
    const val GOODS_ORIGIN_ELE_STR = "饿了么"

//******************************************************************************** 订单 ****************************************** begin

    const val ORDER_SPIKE_ABLE = 1                  //秒杀：可以秒杀
    /**
     * Spell-order flags: 1 allowed, 0 not allowed; ORDER_SPIKE_ABLE also uses 1.
     */
    const val ORDER_SPELL_ABLE = 1                  //拼单：可以拼单
    const val ORDER_SPELL_DISABLE = 0              //拼单：不可以拼单

    /**
     * ORDER_TYPE_SELF and ORDER_TYPE_SHARE_INTERFACE are both 0, so the value alone can't tell
     * them apart.
     */
    const val ORDER_TYPE_ID = "ORDER_TYPE_ID"
    const val ORDER_TYPE_RERUN_CASH = 1             //返现订单
    const val ORDER_TYPE_SHARE = 2                  //转发订单
    const val ORDER_TYPE_SELF = 0                   //自营订单
    const val ORDER_TYPE_SHARE_INTERFACE = 0        //分享页面

    /**
     * Cash-back filter codes run 0 to 3, with 0 meaning all.
     */
    const val ORDER_RETURN_CASH_ALL = 0             //返现 类型 ： 全部
    const val ORDER_RETURN_CASH_CREDITED = 1        //返现 类型 ： 已到账
    const val ORDER_RETURN_CASH_ARRIVED = 2         //返现 类型 ： 未到账
    const val ORDER_RETURN_CASH_INVALID = 3         //返现 类型 ： 无效订单

    /**
     * Order status codes are -1, 0, 1, 2, 3 and 5; 4 is not defined. The *_STR labels match 3, 0
     * and 5.
     */
    const val ORDER_TYPE_ALL = -1                   //订单类型 ： 全部
    const val ORDER_PAY_ALREADY = 0                 //订单类型 ： 已付款
    const val ORDER_DISPATCHING = 1                 //订单类型 ： 待发货
    const val ORDER_HARVEST = 2                     //订单类型 ： 待收货
    const val ORDER_FINISH_ALREADY = 3              //订单类型 ： 已结算
    const val ORDER_FINISH_ALREADY_STR: String = "已结算"              //订单类型 ： 已结算
    const val ORDER_INVALID = 5                     //订单类型 ： 无效

    /**
     * Keys for order number and goods id.
     */
    const val ORDER_SN = "ORDER_SN"                 //订单编号
    const val ORDER_SPU_ID = "ORDER_SPU_ID"         //订单goods_id

    /**
     * -99 for an unknown order, the same value as GOODS_GROUP_PURCHASE_OVER.
     */
    const val ORDER_UNKNOWN_ID = -99           //订单 未知ID
    const val ORDER_PAY_ALREADY_STR: String = "已付款"              //订单类型 ： 已付款
    const val ORDER_INVALID_STR = "无效订单"              //订单类型 ： 无效

    /**
     * Withdrawal status codes are 0, 2 and 3; 1 has no constant.
     */
    const val WITHDRAW_STATUS = "WITHDRAW_STATUS"       //提现状态 : 0 未处理、2 成功、3 驳回
    const val WITHDRAW_STATUS_AUDIT = 0                 //正在审核
    const val WITHDRAW_STATUS_SUCCESS = 2               //审核成功
    const val WITHDRAW_STATUS_FAILED = 3                //审核失败
    const val WITHDRAW_PRICE = "WITHDRAW_PRICE"         //提现金额
    const val WITHDRAW_WAY_STR = "WITHDRAW_WAY_STR"     //提现方式
    /**
     * The value is in lower camel case, unlike most keys, so readers must use this exact text.
     */
    const val RED_PACKET_TYPE = "redpacketType"     //返利红包type

    //******************************************************************************** 订单 ****************************************** end

    //******************************************************************************** 拼团 ****************************************** begin

    const val ORDER_GROUP_PURCHASE_TYPE = "ORDER_GROUP_PURCHASE_TYPE"       //拼团状态
    /**
     * Group role: 1 for the initiator, 0 for a joining member.
     */
    const val ORDER_GROUP_PURCHASE_INITIATE = 1                             //拼团状态:团长发起拼团
    const val ORDER_GROUP_PURCHASE_JOIN = 0                                 //拼团状态:成员参与拼团
    /**
     * Key for the main group id.
     */
    const val ORDER_MEMBER_MAIN_GROUP_ID = "ORDER_MEMBER_MAIN_GROUP_ID"     //拼团状态:主团ID

    //******************************************************************************** 拼团 ****************************************** end

    //秒杀
    const val SECKILL_ID = "seckillId"
    /**
     * TASK_RULE points to the same page as INVITE_FRIENDS_RULE.
     */
    const val TASK_RULE = "http://h5.mall.example/task-rule?from=app"                  //任务规则
    /**
     * Page address for the member grade rules.
     */
    const val MEMBER_GRADE_RULES = "http://h5.mall.example/vip-rule?from=app"         //会员等级规则

    /**
     * Member levels run 1 to 4 in ascending order.
     */
    const val VIP1 = 1   //白V

    /**
     * Second member level.
     */
    const val VIP2 = 2  //黄V

    /**
     * Third member level.
     */
    const val VIP3 = 3  //橙V

    /**
     * Highest member level.
     */
    const val VIP4 = 4 //红V

 //微信二维码
    const val WE_CHAT_CODE = "WE_CHAT_CODE"

}
