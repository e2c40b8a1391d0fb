/*
 * Declares the server's HTTP endpoints as a Retrofit service interface. Retrofit turns each
 * annotated method into a request whose relative path resolves against the base URL of the factory
 * that creates the service. Every method returns an RxJava Observable of BaseResult, so nothing is
 * sent until a caller subscribes, and each subscription makes its own call. GET methods carry
 * their arguments as query parameters, @FormUrlEncoded POST methods as form fields, and the two
 * upload methods as multipart parts. Several methods share one route but send different arguments
 * or decode the reply into different beans, so which method is called decides how the same
 * response is read.
 */
package com.alvolor.mall.http

import com.alvolor.mall.bean.common.BannerResponse
import com.alvolor.mall.bean.goods.GoodsDetailsResponse
import com.alvolor.mall.bean.goods.GoodsDetailsUrlResponse
import com.alvolor.mall.bean.goods.GoodsExclusiveEventGroupEntity
import com.alvolor.mall.bean.goods.GoodsExclusiveEventResponse
import com.alvolor.mall.bean.goods.GoodsKongLingResponse
import com.alvolor.mall.bean.home.Home11EventEntity
import com.alvolor.mall.bean.home.HomeEventGoodsEntity
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponse
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsTagEntity
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.home.HomeKingKongResponse
import com.alvolor.mall.bean.home.HomeNewMemberEventEntity
import com.alvolor.mall.bean.home.HomeSpikeEntity
import com.alvolor.mall.bean.home.HomeSpikePeriodEntity
import com.alvolor.mall.bean.home.SeckillActivityResponse
import com.alvolor.mall.bean.login.LoginCaptchaResponse
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.order.OrderDetailsResponse
import com.alvolor.mall.bean.order.OrderGroupPurchaseDetailsResponse
import com.alvolor.mall.bean.order.OrderGroupPurchaseResponse
import com.alvolor.mall.bean.order.OrderResponse
import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mall.bean.other.FeedbackEntity
import com.alvolor.mall.bean.other.HelpFeedbackEntity
import com.alvolor.mall.bean.personal.PersonalAliPayBindResponse
import com.alvolor.mall.bean.personal.PersonalAvatarResponse
import com.alvolor.mall.bean.personal.PersonalChoosePlatformEntity
import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mall.bean.personal.PersonalMemberResponse
import com.alvolor.mall.bean.personal.PersonalMinWithdrawResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.bean.personal.PersonalVipEntity
import com.alvolor.mall.bean.personal.PersonalWithdrawListResponse
import com.alvolor.mall.bean.search.SearchHintResponse
import com.alvolor.mall.bean.search.SearchHotResponse
import com.alvolor.mall.bean.share.GrowthListResponse
import com.alvolor.mall.bean.share.InviteDataBean
import com.alvolor.mall.bean.share.InviteListResponse
import com.alvolor.mall.bean.share.MemberTaskBean
import com.alvolor.mall.bean.share.RedPacketBean
import com.alvolor.mall.bean.share.RedPacketResponse
import com.alvolor.mall.bean.share.SeckillTimeBean
import com.alvolor.mall.bean.share.ShareTagBean
import com.alvolor.mall.bean.share.ShareToPromotionResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.bean.share.SignBean
import com.alvolor.mylibrary.bean.BaseResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import org.json.JSONArray
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit can only build this service when an RxJava 2 call adapter is registered, since every
 * return type is an io.reactivex Observable. Overloaded names such as getMyEarnings still work
 * because Retrofit handles each reflected Method separately.
 */
interface Api {

    /**
     * Both Int arguments are non-null and always sent. Paths here have no leading slash, so they
     * are appended beneath the base URL's own path instead of replacing it.
     */
    @GET("banner/stateless/banner/banner")
    fun getBanner(
        @Query("position") position: Int,
        @Query("checkParams") checkParams: Int
    ): Observable<BaseResult<BannerResponse>>

    /**
     * Retrofit leaves out any form field whose value is null, so passing null for any of these
     * five drops it from the body. The Kotlin parameter categoriesId is sent under the wire name
     * categoryId, and keyWord is typed Int.
     */
    @FormUrlEncoded
    @POST("product/spu/stateless/queryHomePage")
    fun getHomeGoods(
        @Field("limit") limit: Int?, @Field("origin") origin: Int?,
        @Field("categoryId") categoriesId: String?, @Field("page") page: Int?,
        @Field("keyWord") keyWord: Int?
    ): Observable<BaseResult<HomeGoodsResponse>>

    /**
     * page and limit are non-null and always sent; only categoryId can be left out, by passing
     * null.
     */
    @FormUrlEncoded
    @POST("product/spu/stateless/salesListSpu")
    fun getHotSaleList(
        @Field("page") page: Int, @Field("limit") limit: Int,
        @Field("categoryId") categoriesId: String?
    ): Observable<BaseResult<HomeGoodsResponse>>

    /**
     * Kotlin fills in the categoryStatus default of 0 before Retrofit sees the call, so that
     * parameter is always present. A null catLevel drops only its own query parameter.
     */
    @GET("index/stateless/index/getOneCate")
    fun getGoodsCategories(
        @Query("catLevel") catLevel: Int?,
        @Query("categoryStatus") categoryStatus: Int = 0
    ): Observable<BaseResult<HomeGoodsCategoriesResponse>>

    /**
     * A null parentCid sends the request with no query string at all.
     */
    @GET("index/stateless/index/getChildCate")
    fun getGoodsCategoryChild(
        @Query("parentCid") parentCid: String?
    ): Observable<BaseResult<HomeGoodsCategoryChildResponse>>

    /**
     * type is the one argument that is always sent. The price bounds travel as strings, so a value
     * such as "9.90" reaches the server exactly as the caller formatted it, not as "9.9".
     */
    @FormUrlEncoded
    @POST("index/stateless/index/search")
    fun searchGoods(
        @Field("page") page: Int?, @Field("limit") limit: Int?,
        @Field("origin") origin: Int?, @Field("keyword") key: String?,
        @Field("type") type: Int,
        @Field("minOriginalPrice") minOriginalPrice: String?, @Field("maxOriginalPrice") maxOriginalPrice: String?,
        @Field("categoryId") categoryId: String?
    ): Observable<BaseResult<HomeGoodsResponse>>

    @GET("index/stateless/index/getHotSearch")
    fun getHotSearch(@Query("origin") origin: Int): Observable<BaseResult<SearchHotResponse>>

    @GET("index/stateless/index/searchJoinText")
    fun getSearchHint(
        @Query("name") name: String?
    ): Observable<BaseResult<SearchHintResponse>>

    @GET("product/spu/stateless/queryDetails")
    fun getGoodsDetails(
        @Query("id") id: String?
    ): Observable<BaseResult<GoodsDetailsResponse>>

    /**
     * goodsId, origin and userId are non-null and always posted. url, spellId and memberMainId are
     * posted only when non-null, so one method covers requests with and without them.
     */
    @FormUrlEncoded
    @POST("product/spu/stateless/getGoodsGenal")
    fun getGoodsUrl(
        @Field("goodsId") goodsId: String,
        @Field("origin") origin: Int, @Field("userId") userId: String,
        @Field("url") url: String?, @Field("spellId") spellId: String?,
        @Field("memberMainId") memberMainId: String?
    ): Observable<BaseResult<GoodsDetailsUrlResponse>>

    /**
     * cateLevel defaults to 1. This query is named cateLevel, while getGoodsCategories uses
     * catLevel; each name goes out exactly as written.
     */
    @GET("product/spu/stateless/querySpuOrigin")
    fun getHomeHandpick(
        @Query("categoryId") categoriesId: String?,
        @Query("cateLevel") cateLevel: Int = 1
    ): Observable<BaseResult<HomeHandpickResponse>>

    /**
     * spuId is left out when null. type is a String and shareType an Int, and both are always
     * sent.
     */
    @GET("product/spu/auth/index/appShare")
    fun getShareContent(
        @Query("spuId") spuId: String?,
        @Query("type") type: String,
        @Query("shareType") shareType: Int
    ): Observable<BaseResult<ShareWeChatResponse>>

    /**
     * A null shareTagName drops that field, leaving only page in the body.
     */
    @FormUrlEncoded
    @POST("index/stateless/index/promotion")
    fun toPromotion(@Field("shareTagName") shareTagName: String?,
                    @Field("page") page: Int): Observable<BaseResult<ShareToPromotionResponse>>

    /**
     * The reply is decoded as BaseResult<Any>, so its payload comes back untyped and callers can
     * rely only on the wrapper.
     */
    @FormUrlEncoded
    @POST("member/stateless/member/sendSms")
    fun sendSmsCode(@Field("mobile") mobile: String): Observable<BaseResult<Any>>

    /**
     * The Kotlin parameter code is posted as sendCode. All four fields are non-null, so every
     * request carries loginType and sourceType.
     */
    @FormUrlEncoded
    @POST("member/stateless/member/appLogin")
    fun mobileLogin(
        @Field("sendCode") code: String, @Field("loginType") loginType: Int,
        @Field("mobile") mobile: String, @Field("sourceType") sourceType: Int
    ): Observable<BaseResult<LoginResponse>>

    /**
     * mobile and sendCode are always posted. wechatNickname and unionId are omitted when null, and
     * the reply decodes into the same LoginResponse as the login methods.
     */
    @FormUrlEncoded
    @POST("member/stateless/member/wechatBindPhone")
    fun bindTel(
        @Field("mobile") mobile: String, @Field("sendCode") code: String,
        @Field("wechatNickname") wechatNickname: String?,@Field("unionId") unionId: String?
    ): Observable<BaseResult<LoginResponse>>

    /**
     * A null code sends the request with no code parameter.
     */
    @GET("member/stateless/member/wechatLogin")
    fun weChatLogin(@Query("code") code: String?): Observable<BaseResult<LoginResponse>>

    @GET("member/stateless/member/getCode")
    fun getCaptcha(): Observable<BaseResult<LoginCaptchaResponse>>

    /**
     * The Kotlin parameter token is posted under the field name accessToken.
     */
    @FormUrlEncoded
    @POST("member/stateless/member/getMobile")
    fun loginOneClick(@Field("accessToken") token: String): Observable<BaseResult<LoginResponse>>

    @GET("member/auth/member/getMember")
    fun getPersonal(): Observable<BaseResult<PersonalResponse>>

    @GET("member/auth/member/myIndex")
    fun getMember(
        @Query("position") position: Int
    ): Observable<BaseResult<PersonalMemberResponse>>

    /**
     * Each of the five fields is posted only when non-null, so a caller can change one attribute
     * by passing null for the rest. birth goes out as birthStr. updateDefaultPlatform posts to
     * this same route with a different field.
     */
    @FormUrlEncoded
    @POST("member/auth/member/updateById")
    fun modifyPersonal(
        @Field("header") header: String?, @Field("nickname") nickname: String?,
        @Field("gender") gender: Int?, @Field("birthStr") birth: String?,
        @Field("job") job: String?
    ): Observable<BaseResult<Any>>

    @Multipart
    @POST("oss/stateless/oss/upload")
    fun uploadAvatar(
        @Part part: MutableList<MultipartBody.Part>
    ): Observable<BaseResult<PersonalAvatarResponse>>

    /**
     * Built the same way as uploadAvatar but posted to a different route. The reply still decodes
     * into PersonalAvatarResponse.
     */
    @Multipart
    @POST("oss/stateless/image/upload")
    fun uploadFeedbackPhoto(
        @Part part: MutableList<MultipartBody.Part>
    ): Observable<BaseResult<PersonalAvatarResponse>>

    @GET("financeWithdrawCash/auth/financeWithdrawCash/generalsettings")
    fun getGeneralSettings(): Observable<BaseResult<PersonalMinWithdrawResponse>>

    @POST("member/auth/member/myEarnings")
    fun getMyEarnings(): Observable<BaseResult<PersonalEarningsResponse>>

    @FormUrlEncoded
    @POST("member/auth/member/myEarnings")
    fun getMyEarnings(
        @Field("dayType") dayType: Int,
        @Field("orderType") orderType: Int, @Field("queryType") queryType: Int,
        @Field("shareOrigin") shareOrigin: Int, @Field("shopOrigin") shopOrigin: Int
    ): Observable<BaseResult<PersonalEarningsResponse>>

    /**
     * Passing null for withdrawStatus omits it, while page and limit are always sent.
     */
    @FormUrlEncoded
    @POST("financeWithdrawCash/auth/financeWithdrawCash/list")
    fun getWithdrawList(
        @Field("page") page: Int,
        @Field("limit") limit: Int,
        @Field("withdrawStatus") withdrawStatus: Int?
    ): Observable<BaseResult<PersonalWithdrawListResponse>>

    @GET("memberbind/auth/memberbind/getBind")
    fun getBindAccount(
        @Query("type") type: Int?
    ): Observable<BaseResult<PersonalAliPayBindResponse>>

    @FormUrlEncoded
    @POST("memberbind/auth/memberbind/bind")
    fun bindWithdrawAccount(
        @Field("type") type: Int,
        @Field("name") name: String, @Field("account") account: String
    ): Observable<BaseResult<Any>>

    /**
     * withdrawMoney is a String, so an amount such as "10.00" is sent exactly as the caller
     * formatted it.
     */
    @FormUrlEncoded
    @POST("financeWithdrawCash/auth/financeWithdrawCash/withdraw")
    fun requestWithdraw(
        @Field("withdrawMoney") withdrawMoney: String,
        @Field("withdrawType") withdrawType: Int
    ): Observable<BaseResult<Any>>

    /**
     * A null versionName drops the parameter.
     */
    @GET("platform/stateless/checkappversion")
    fun checkForUpdate(
        @Query("versionName") versionName: String?
    ): Observable<BaseResult<CheckForUpdateEntity>>

    /**
     * The Kotlin name dataCode is posted as dictCode.
     */
    @FormUrlEncoded
    @POST("dict/dictdata/stateless/queryList")
    fun getFeedbackList(@Field("dictCode") dataCode: String?): Observable<BaseResult<FeedbackEntity>>

    @POST("member/memberhelp/stateless/queryList")
    fun getHelpFeedbackList(): Observable<BaseResult<HelpFeedbackEntity>>

    /**
     * imageUrlList is one form field, not repeated fields. Unless a registered converter supplies
     * its own string conversion, Retrofit posts the array's toString() JSON text, such as
     * ["a","b"]. Any of the three that is null is omitted.
     */
    @FormUrlEncoded
    @POST("member/memberopinionfeedback/stateless/save")
    fun submitFeedback(
        @Field("feedbackContent") feedbackContent: String?,
        @Field("feedbackType") feedbackType: String?,
        @Field("imageUrlList") imageUrlList: JSONArray?
    ): Observable<BaseResult<Any>>

    /**
     * spuId is always posted; goldRushUrl is posted only when non-null.
     */
    @FormUrlEncoded
    @POST("product/spu/auth/zeroPurchase/receive")
    fun checkZeroCount(
        @Field("goldRushUrl") goldRushUrl: String?,
        @Field("spuId") spuId: String
    ): Observable<BaseResult<Any>>

    @FormUrlEncoded
    @POST("product/spu/auth/zeroPurchase/queryPage")
    fun getZeroPurchaseList(
        @Field("page") page: Int?
    ): Observable<BaseResult<HomeGoodsResponse>>

    /**
     * The payload decodes as a plain String rather than a bean.
     */
    @FormUrlEncoded
    @POST("product/spu/auth/zeroPurchase/buyNumber")
    fun buyNumber(
        @Field("memberId") memberId: String?,
        @Field("spuId") spuId: String?
    ): Observable<BaseResult<String>>

    /**
     * The Kotlin parameter groupId is posted as spellGroupId. Either field is skipped when null.
     */
    @FormUrlEncoded
    @POST("memberMainGroup/auth/memberMainGroup/startGroup")
    fun createGroup(
        @Field("spellGroupId") groupId: String?,
        @Field("spuId") spuId: String?
    ): Observable<BaseResult<Any>>

    /**
     * groupId again maps to spellGroupId, and mainGroupId maps to memberMainGroupId, the same id
     * getGroupPurchaseDetails takes as an Int.
     */
    @FormUrlEncoded
    @POST("memberMainGroup/auth/memberMainGroup/join")
    fun joinGroup(
        @Field("spellGroupId") groupId: String?,
        @Field("memberMainGroupId") mainGroupId: String?
    ): Observable<BaseResult<Any>>

    @POST("index/stateless/getTopActivitiesInfo")
    fun get11Event(): Observable<BaseResult<Home11EventEntity>>

    /**
     * activityType is URL-encoded into the path, so a slash in it becomes %2F rather than a new
     * segment. Retrofit rejects a null path value with an IllegalArgumentException instead of
     * omitting it.
     */
    @GET("activitylist/stateless/queryByActivityType/{activityType}")
    fun getHomeEventGoods(
        @Path("activityType") activityType: String?
    ): Observable<BaseResult<HomeEventGoodsEntity>>

    @GET("activitylist/stateless/queryById")
    fun getExclusiveEventDetails(
        @Query("activityId") activityId: String?
    ): Observable<BaseResult<GoodsExclusiveEventResponse>>

    /**
     * Same path rules as getHomeEventGoods: the id is encoded into the middle segment and must not
     * be null.
     */
    @GET("activitylist/stateless/{activityId}/querySpuGroup")
    fun getExclusiveEventGroupDetails(
        @Path(value = "activityId") activityId: String?
    ): Observable<BaseResult<GoodsExclusiveEventGroupEntity>>

    /**
     * Uses the same price-range field names as searchGoods. All seven fields are nullable, and
     * each null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("activitylist/stateless/queryAppSpu")
    fun getExclusiveEventGroupGoods(
        @Field("page") page: Int?, @Field("limit") limit: Int?,
        @Field("activityId") activityId: String?, @Field("keyWord") keyWord: Int?,
        @Field("categoryId") categoryId: String?,
        @Field("minOriginalPrice") minOriginalPrice: String?,
        @Field("maxOriginalPrice") maxOriginalPrice: String?
    ): Observable<BaseResult<HomeGoodsResponse>>

    @GET("order/orderDetail/getOrderDetailByOrderNo")
    fun getOrderDetails(
        @Query("orderNo") orderNo: String?
    ): Observable<BaseResult<OrderDetailsResponse>>

    /**
     * The Kotlin parameter kouLing is posted under the field name content.
     */
    @FormUrlEncoded
    @POST("product/spu/stateless/parseKouLing")
    fun parseKouLing(@Field("content") kouLing: String): Observable<BaseResult<GoodsKongLingResponse>>

    /**
     * cashBackStatus is the only field always sent; the other four are dropped when null.
     */
    @FormUrlEncoded
    @POST("order/orderDetail/queryPage")
    fun getReturnCashOrder(
        @Field("page") page: Int?, @Field("limit") limit: Int?,
        @Field("cashBackStatus") cashBackStatus: Int, @Field("orderType") orderType: Int?,
        @Field("shareStatus") shareStatus: Int?
    ): Observable<BaseResult<OrderResponse>>

    /**
     * All three values are non-null Ints, so every request carries page, limit and groupLead.
     */
    @GET("memberMainGroup/auth/memberMainGroup/joinList")
    fun getGroupPurchaseOrder(
        @Query("page") page: Int,
        @Query("limit") limit: Int, @Query("groupLead") groupLead: Int
    ): Observable<BaseResult<OrderGroupPurchaseResponse>>

    /**
     * Both ids are typed Int, unlike the String ids that createGroup and joinGroup take, so
     * callers holding String ids have to parse them first.
     */
    @GET("memberMainGroup/auth/memberMainGroup/startGroupDetail")
    fun getGroupPurchaseDetails(
        @Query("memberMainGroupId") groupId: Int,
        @Query("spuId") spuId: Int
    ): Observable<BaseResult<OrderGroupPurchaseDetailsResponse>>

    @FormUrlEncoded
    @POST("member/auth/membercollectspu/list")
    fun getCollectList(
        @Field("page") page: Int, @Field("limit") limit: Int
    ): Observable<BaseResult<HomeGoodsResponse>>

    /**
     * Posts one spuId to the collect route and decodes a HomeGoodsResponse, whereas collectedGoods
     * posts the same field to the save route and decodes Any.
     */
    @FormUrlEncoded
    @POST("member/auth/membercollectspu/collect")
    fun collectGoods(@Field("spuId") goodsId: String): Observable<BaseResult<HomeGoodsResponse>>

    @FormUrlEncoded
    @POST("member/auth/membercollectspu/save")
    fun collectedGoods(@Field("spuId") goodsId: String): Observable<BaseResult<Any>>

    /**
     * Several ids go out together in the single spuIds field, encoded the same way as imageUrlList
     * in submitFeedback.
     */
    @FormUrlEncoded
    @POST("member/auth/membercollectspu/deleteByMemberIdAndSpuId")
    fun cancelCollectedGoods(@Field("spuIds") goodsIds: JSONArray): Observable<BaseResult<Any>>

    /**
     * getHomeSpikePeriod calls this same route but decodes the payload as HomeSpikePeriodEntity
     * instead of a List of SeckillTimeBean.
     */
    @GET("seckillactivitylist/stateless/querySeckillTimeList")
    fun querySeckillTimeList(): Observable<BaseResult<List<SeckillTimeBean>>>

    @GET("membersign/auth/membersign/getSign")
    fun getSign(): Observable<BaseResult<SignBean>>

    @GET("membersign/auth/membersign/sign")
    fun sign(): Observable<BaseResult<Any>>

    /**
     * seckillId is an Int here but a String in getHomeSpikeGoods, which hits the same route. This
     * variant sends origin and page but no limit.
     */
    @FormUrlEncoded
    @POST("seckillactivitylist/stateless/queryAppPage")
    fun querySeckillPage(
        @Field("origin") origin: Int,
        @Field("seckillId") seckillId: Int, @Field("page") page: Int
    ): Observable<BaseResult<SeckillActivityResponse>>

    /**
     * limit defaults to 4, so a Kotlin caller that passes only seckillId still posts limit=4. The
     * reply decodes into HomeSpikeEntity rather than SeckillActivityResponse.
     */
    @FormUrlEncoded
    @POST("seckillactivitylist/stateless/queryAppPage")
    fun getHomeSpikeGoods(
        @Field("seckillId") seckillId: String,
        @Field("limit") limit: Int = 4
    ): Observable<BaseResult<HomeSpikeEntity>>

    @GET("seckillactivitylist/stateless/querySeckillTimeList")
    fun getHomeSpikePeriod(): Observable<BaseResult<HomeSpikePeriodEntity>>

    @GET("membersign/auth/membersign/getMemberTask")
    fun getMemberTask(@Query("page") page: Int
    ): Observable<BaseResult<List<MemberTaskBean>>>

    @GET("membersign/auth/membersign/growthList")
    fun growthList(@Query("page") page: Int): Observable<BaseResult<GrowthListResponse>>

    @GET("membersign/auth/membersign/acquire")
    fun acquire(@Query("taskId") taskId: Int): Observable<BaseResult<Any>>

    /**
     * No fields are declared, so this POST goes out with an empty body.
     */
    @POST("zeroPurchase/stateless/queryPage")
    fun getHomeNewMember(): Observable<BaseResult<HomeNewMemberEventEntity>>

    /**
     * limit is always sent; a null page is omitted.
     */
    @FormUrlEncoded
    @POST("invite/auth/invite/list")
    fun getInviteList(
        @Field("limit")limit:Int,
        @Field("page")page :Int?
    ): Observable<BaseResult<InviteListResponse>>

    @GET("appposition/stateless/appposition/appPosition")
    fun getKingKong(
        @Query("terminal") terminal: Int
    ): Observable<BaseResult<HomeKingKongResponse>>

    @GET("member/exclusive/auth/getMemberExclusive")
    fun getMemberData(): Observable<BaseResult<PersonalVipEntity>>

    @GET("origin/stateless/list")
    fun getPlatformList(): Observable<BaseResult<PersonalChoosePlatformEntity>>

    /**
     * The Kotlin name origin is posted as platformBind. This is the only field, so no other
     * profile attribute is sent.
     */
    @FormUrlEncoded
    @POST("member/auth/member/updateById")
    fun updateDefaultPlatform(
        @Field("platformBind") origin: String
    ): Observable<BaseResult<Any>>

    @GET("redPacket/auth/receiveRedPacket")
    fun receiveRedPacket(@Query("redPacketType")redPacketType :Int):
            Observable<BaseResult<Any>>

    @GET("redPacket/auth/getInviteData")
    fun getInviteData():Observable<BaseResult<InviteDataBean>>

    /**
     * All three fields are non-null, so memberId has to be known before the call. keyWord is typed
     * Int, as in getHomeGoods.
     */
    @FormUrlEncoded
    @POST("redPacket/auth/page")
    fun redPacketList(@Field("keyWord")keyWord :Int, @Field("page")page :Int,
                      @Field("memberId")memberId :String):Observable<BaseResult<RedPacketResponse>>

    /**
     * Returns a single RedPacketBean rather than a paged response like redPacketList.
     */
    @GET("redPacket/stateless/getNewcomerRedPacket")
    fun getNewcomerRedPacket(@Query("redPacketType")redPacketType :Int):Observable<BaseResult<RedPacketBean>>

    @GET("index/stateless/index/shareTag")
    fun getShareTag():Observable<BaseResult<MutableList<ShareTagBean>>>

    /**
     * Submits the inviter's code. acquireCode goes out exactly as given.
     */
    @FormUrlEncoded
    @POST("member/auth/invite/inputInvite")
    fun inputInvite(@Field("acquireCode") acquireCode: String): Observable<BaseResult<Any>>

    /**
     * A null categoryId sends no categoryId query parameter.
     */
    @GET("product/spu/stateless/queryTagGoods")
    fun getHomeCategoryTagGoods(
        @Query("categoryId") categoryId: String?
    ): Observable<BaseResult<HomeGoodsTagEntity>>

}
