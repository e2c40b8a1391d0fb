/*
 * Keeps login session fields and app flags in one SharedPreferences file named by SP_DB_NAME,
 * going through the blankj SPUtils helper, which is fetched again by name on every call. Each
 * value has a save/get pair over its own private key. String getters without a default return the
 * library default when unset, and boolean getters fall back to false. Tools.isLogin treats a
 * non-empty token as logged in, so clear() logs the user out by overwriting values with empty
 * strings.
 */
package com.alvolor.mylibrary.utils

import com.blankj.utilcode.util.SPUtils as UtilSPUtils

object SPUtils {
    /** 登录token 的key */
    private const val SP_TOKEN = "TOKEN"

    /** fbb 数据库的名字 */
    private const val SP_DB_NAME="FBB"

    /** 手机号码的key */
    private const val SP_MOBILE = "SP_MOBILE"

    /** 搜索历史的key */
    private const val SP_SEARCH_HISTORY = "SEARCH_HISTORY"

    /**  游客模式 */
    private const val TOURIST = "TOURIST"

    /**  是否进入过引导页，已经进入过就不重蹈进入引导页  */
    private const val SP_GUIDE_PAGE = "SP_GUIDE_PAGE"

    /**  测试环境用的切换环境 */
    private const val SP_TEST_URL = "SP_TEST_URL"

    /**  用户的id */
    private const val SP_USER_ID = "SP_USER_ID"

    /**  红包标记  */
    private const val SP_RED_PACKET = "SP_RED_PACKET"

    fun saveToken(token:String){
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_TOKEN,token)
    }

    fun getToken():String?{
        return UtilSPUtils.getInstance(SP_DB_NAME).getString(SP_TOKEN)
    }

    fun saveMobile(mobile:String){
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_MOBILE,mobile)
    }

    fun getMobile():String?{
        // Only a missing key yields the TOURIST marker; after clear() the stored empty string is
        // returned instead.
        return UtilSPUtils.getInstance(SP_DB_NAME).getString(SP_MOBILE,TOURIST)
    }

    fun saveSearchHistory(searchHistory:String){
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_SEARCH_HISTORY,searchHistory)
    }

    fun getSearchHistory():String?{
        return UtilSPUtils.getInstance(SP_DB_NAME).getString(SP_SEARCH_HISTORY)
    }

    fun saveGuidePage(){
        // Only ever writes true and clear() leaves it alone, so once set, getGuidePage keeps
        // returning true.
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_GUIDE_PAGE,true)
    }

    fun getGuidePage():Boolean{
        return UtilSPUtils.getInstance(SP_DB_NAME).getBoolean(SP_GUIDE_PAGE,false)
    }

    //------------测试环境用的
    fun saveUrl(url:String){
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_TEST_URL,url)
    }

    fun getUrl():String?{
        return UtilSPUtils.getInstance(SP_DB_NAME).getString(SP_TEST_URL)
    }

    //------------end------

    fun saveUserId(userId:String){
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_USER_ID,userId)
    }

    fun getUserId():String?{
        return UtilSPUtils.getInstance(SP_DB_NAME).getString(SP_USER_ID)
    }

    fun saveRedPacket(redPacket:Boolean){
        UtilSPUtils.getInstance(SP_DB_NAME).put(SP_RED_PACKET,redPacket)
    }

    /**
     * Stays false until saveRedPacket stores a value; clear() does not reset it.
     */
    fun getRedPacket():Boolean{
        return UtilSPUtils.getInstance(SP_DB_NAME).getBoolean(SP_RED_PACKET,false)
    }

    /** 清除数据 */
    fun clear(){
        // Only these three fields are reset; search history, the guide flag, the test URL and the
        // red packet flag survive.
        saveToken("")
        saveMobile("")
        saveUserId("")
    }
}
