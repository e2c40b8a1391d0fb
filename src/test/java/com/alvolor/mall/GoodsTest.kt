/*
 * Robolectric tests cover the goods listing screens: feed and hot-sale favourite hearts, the
 * category tree, one category's goods, an event page and a platform zone. They tap views and wait
 * until lists show the expected goods in the expected order. Card contents are read from each
 * RecyclerView's adapter data, not from rendered text. cardGoods maps any view inside a card to
 * its bean, prices and originals map the laid-out cards to numbers, and cards returns the whole
 * adapter list. Sort and filter checks compare those lists with their sorted copies or with fixed
 * id sequences.
 */
package com.alvolor.mall

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.ui.goods.GoodsCategoriesActivity
import com.alvolor.mall.ui.goods.GoodsCategoriesDetailsActivity
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.goods.GoodsExclusiveEventActivity
import com.alvolor.mall.ui.goods.GoodsPrefectureActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.search.SearchActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9-J11, J13, J14: feed favourites, categories, category goods, activity page, platform zone. */
@RunWith(RobolectricTestRunner::class)
class GoodsTest : ShopSteps() {

    /** The goods of the card holding [child], from its list's adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun cardGoods(child: View): HomeGoodsResponseList {
        // Climbs from the view to the card root, the ancestor whose parent is a RecyclerView, and
        // stops at the innermost list. A view outside any RecyclerView reaches the window root,
        // whose parent is not a View, so the cast throws.
        var v = child
        while (v.parent !is RecyclerView) v = v.parent as View
        val list = v.parent as RecyclerView
        // getChildAdapterPosition turns the card root into its index in the adapter's data, so the
        // bean matches the card even after scrolling. The cast assumes a BaseQuickAdapter holding
        // HomeGoodsResponseList.
        return (list.adapter as BaseQuickAdapter<HomeGoodsResponseList, *>).data[list.getChildAdapterPosition(v)]
    }

    /** Prices after coupon of the shown cards, in list order. */
    private fun prices(activity: android.app.Activity): List<Double> {
        val list = shown(activity, R.id.rcv_goods) as RecyclerView
        return (0 until list.childCount).map { cardGoods(list.getChildAt(it)).actualPrice!!.toDouble() }
    }

    /** Original prices of the shown cards, in list order. */
    private fun originals(activity: android.app.Activity): List<Double> {
        val list = shown(activity, R.id.rcv_goods) as RecyclerView
        // Works the same way as prices but reads originalPrice, which the price-band filters below
        // are checked against.
        return (0 until list.childCount).map { cardGoods(list.getChildAt(it)).originalPrice!!.toDouble() }
    }

    @Test
    fun feedCardHeartAsksAGuestToLogInAndAddsTheGoodsToTheMembersFavourites() {
        val main = launch(MainActivity::class.java)
        waitFor("home feed") { shown(main, R.id.iv_goods_collect) != null }

        // A guest's tap is refused by the server: the login-expired dialog asks to log in.
        shown(main, R.id.iv_goods_collect)!!.performClick()
        // A guest's tap produces no favourite toast. The test waits for the session-expired dialog
        // and dismisses it before logging in.
        waitFor("login dialog") { dialogMessage() == "登录已失效，请重新登录" }
        dialog()!!.dismiss()

        loginAs()
        val before = favouriteIds()
        val feed = shown(main, R.id.rcv_goods) as RecyclerView
        // Picks the first laid-out card whose goods is not already a favourite, so the toast
        // checked is for adding, not removing. first throws if every shown card is already a
        // favourite.
        val heart = (0 until feed.childCount).map { feed.getChildAt(it).findViewById<View>(R.id.iv_goods_collect) }
            .first { !before.contains(cardGoods(it).id) }
        val goods = cardGoods(heart)
        heart.performClick()
        waitToast("收藏成功")
        assertEquals(goods.id, favouriteIds().first())

        // The same heart on a hot-sale ranking card.
        tab(main, 1)
        waitFor("hot-sale cards") { shown(main, R.id.rcv_hot_sale)?.let { (it as RecyclerView).childCount > 0 } == true }
        val ranking = shown(main, R.id.rcv_hot_sale) as RecyclerView
        val hotHeart = (0 until ranking.childCount).map { ranking.getChildAt(it).findViewById<View>(R.id.iv_goods_collect) }
            .first { !favouriteIds().contains(cardGoods(it).id) }
        val hot = cardGoods(hotHeart)
        hotHeart.performClick()
        // No toast is awaited on the ranking card; the wait ends once this goods heads the
        // favourites list.
        waitFor("favourite ${hot.title}") { favouriteIds().first() == hot.id }
    }

    @Test
    fun allCategoriesShowChildrenByTapAndPullAndOpenTheChildsGoods() {
        val main = launch(MainActivity::class.java)
        waitFor("home") { shown(main, R.id.iv_show_more_category) != null }
        shown(main, R.id.iv_show_more_category)!!.performClick()
        val cats = follow(main)
        assertTrue(cats is GoodsCategoriesActivity)
        // The first category's children appear without any tap, so the wait covers both the parent
        // names and that parent's three children.
        waitFor("categories and first children") { texts(cats).containsAll(listOf("女装", "数码", "美食", "连衣裙", "T恤", "外套")) }

        tapRow(cats, R.id.rcv_categories, 2)
        waitFor("美食 children") { texts(cats).containsAll(listOf("零食", "饮料", "外卖")) && !texts(cats).contains("连衣裙") }

        // Pulling down goes to the previous category, pulling up to the next; the ends stop.
        val pull = cats.findViewById<SmartRefreshLayout>(R.id.refresh_goods_categories)
        // Each pull of 400 moves to the previous parent, so index 2 goes to 1 and then 0. A third
        // pull at index 0 stays there, and a pull of -400 moves forward to index 1.
        drag(pull, 400f)
        waitFor("数码 children") { texts(cats).containsAll(listOf("手机", "耳机")) }
        drag(pull, 400f)
        waitFor("女装 children") { texts(cats).contains("连衣裙") }
        drag(pull, 400f)
        assertTrue(texts(cats).contains("连衣裙"))
        drag(pull, -400f)
        waitFor("数码 children again") { texts(cats).contains("手机") }

        // An empty category list chooses nothing and a pull keeps the place, so the list's return shows 数码 again.
        (cats as GoodsCategoriesActivity).getGoodsCategoriesSuccess(HomeGoodsCategoriesResponse())
        // The success callback is called directly with an empty response, then initData reloads
        // the real list. The wait expects the second parent's children back, not the first
        // parent's.
        drag(pull, 400f)
        cats.initData()
        waitFor("categories back") { texts(cats).containsAll(listOf("女装", "数码", "手机")) }

        // A child opens its goods, titled with its name (the header row is position 0).
        tapRow(cats, R.id.rcv_categories_child, 1)
        // The first child of the second parent carries id 201, which must arrive as the
        // GOODS_CATEGORY_ID extra.
        val goods = follow(cats)
        assertTrue(goods is GoodsCategoriesDetailsActivity)
        assertEquals("201", goods.intent.getStringExtra("GOODS_CATEGORY_ID"))
        waitFor("phones") { texts(goods).contains("手机") && cardTitles(goods).contains("新款5G智能手机 8+256G") }
    }

    @Test
    fun categoryGoodsSortByFilterBarFilterByPriceAndSwitchListGrid() {
        val page = launch(
            GoodsCategoriesDetailsActivity::class.java,
            Intent().putExtra("GOODS_CATEGORY_ID", "2").putExtra("GOODS_CATEGORY_NAME", "数码")
        )
        waitFor("digital goods") { cardTitles(page).size >= 2 }
        assertTrue(texts(page).contains("数码"))

        shown(page, R.id.cl_price)!!.performClick()
        // The first price tap sorts ascending and the second sorts descending. The bounds of under
        // 30 and over 1000 check that the sort reaches the cheap and dear ends, not just a sorted
        // subset.
        waitFor("cheapest first") { prices(page).let { it.size >= 2 && it == it.sorted() && it[0] < 30 } }
        shown(page, R.id.cl_price)!!.performClick()
        waitFor("dearest first") { prices(page).let { it.size >= 2 && it == it.sortedDescending() && it[0] > 1000 } }

        // Price presets and a typed range; a minimum above the maximum is refused by the server.
        shown(page, R.id.tv_filter)!!.performClick()
        popup()!!.contentView.findViewById<View>(R.id.tv_price_2).performClick()
        // Preset tv_price_2 is checked as the 20 to 50 band on original prices, inclusive at both
        // ends. It must leave at least one card.
        waitFor("20-50 yuan") { originals(page).let { it.isNotEmpty() && it.all { p -> p in 20.0..50.0 } } }
        shown(page, R.id.tv_filter)!!.performClick()
        val range = popup()!!.contentView
        // A minimum of 500 against a maximum of 100 brings the server's refusal toast.
        range.findViewById<EditText>(R.id.et_min_price).setText("500")
        range.findViewById<EditText>(R.id.et_max_price).setText("100")
        range.findViewById<View>(R.id.tv_submit).performClick()
        waitToast("最低价不能高于最高价")

        shown(page, R.id.tv_filter)!!.performClick()
        popup()!!.contentView.findViewById<View>(R.id.tv_reset).performClick()
        // Reset drops the band, and two or more cards show the list has widened again.
        waitFor("all again") { prices(page).size >= 2 }
        val list = shown(page, R.id.rcv_goods) as RecyclerView
        // The list starts as a two-column grid. The switch replaces the layout manager, and every
        // laid-out card then reports itemType 1.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        shown(page, R.id.iv_change_view)!!.performClick()
        later()
        assertFalse(list.layoutManager is GridLayoutManager)
        assertTrue((0 until list.childCount).all { cardGoods(list.getChildAt(it)).itemType == 1 })

        // The tap is made as a member and must start details carrying the id of the bean behind
        // row 0.
        loginAs()
        tapRow(page, R.id.rcv_goods, 0)
        val details = nextStarted()!!
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(cardGoods(list.getChildAt(0)).id, details.getStringExtra("GOODS_ID"))
    }

    /** The goods the list [id] holds, in order (the cards the user scrolls through). */
    @Suppress("UNCHECKED_CAST")
    private fun cards(activity: android.app.Activity, id: Int = R.id.rcv_goods): List<HomeGoodsResponseList> =
        ((shown(activity, id) as RecyclerView).adapter as BaseQuickAdapter<HomeGoodsResponseList, *>).data

    /**
     * Taps the tab whose text equals name. getTabAt is non-null for every index below tabCount,
     * and first throws if no tab has that text.
     */
    private fun selectTab(activity: android.app.Activity, id: Int, name: String) {
        val tabs = activity.findViewById<TabLayout>(id)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.view.performClick()
    }

    @Test
    fun activityPageShowsTheEventItsGroupGoodsCategoryTabsAndSorts() {
        // As a home banner or entrance with the activity page's skip code opens it.
        val page = launch(GoodsExclusiveEventActivity::class.java, Intent().putExtra("GOODS_ACTIVITY_ID", "1"))
        // The event page has no filter button, and its featured row holds three goods.
        waitFor("event goods") { cards(page).size >= 2 }
        val t = texts(page)
        assertTrue(t.containsAll(listOf("夏日清凉季", "精选", "女装", "数码", "美食", "综合", "销量", "价格")))
        assertTrue(t.contains("清凉必备"))
        assertTrue(shown(page, R.id.custom_count_down) != null)
        assertEquals(3, (shown(page, R.id.rcv_prefecture) as RecyclerView).adapter!!.itemCount)
        assertTrue(shown(page, R.id.tv_filter) == null)

        shown(page, R.id.tv_filter_sale)!!.performClick()
        // All three sorts expect the same eight goods: sold count descending from 23100,
        // after-coupon price ascending from 14.0, then descending from 139.0.
        waitFor("best sellers first") { cards(page).map { it.alreadyRobNumber!!.toInt() }.let { it.size == 8 && it == it.sortedDescending() && it[0] == 23100 } }
        shown(page, R.id.cl_price)!!.performClick()
        waitFor("cheapest first") { cards(page).map { it.actualPrice!!.toDouble() }.let { it.size == 8 && it == it.sorted() && it[0] == 14.0 } }
        shown(page, R.id.cl_price)!!.performClick()
        waitFor("dearest first") { cards(page).map { it.actualPrice!!.toDouble() }.let { it.size == 8 && it == it.sortedDescending() && it[0] == 139.0 } }

        selectTab(page, R.id.tab_exclusive_event, "数码")
        // The category tab narrows the eight goods to a single one, and the first tab brings all
        // eight back.
        waitFor("the event's digital goods") { cards(page).map { it.title } == listOf("运动挂耳式耳机 防水") }
        selectTab(page, R.id.tab_exclusive_event, "精选")
        waitFor("all the event's goods") { cards(page).size == 8 }

        // A featured group goods opens its details for a member.
        loginAs()
        // The first featured goods is id 1005, which must arrive as GOODS_ID.
        tapRow(page, R.id.rcv_prefecture, 0)
        val details = nextStarted()!!
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("1005", details.getStringExtra("GOODS_ID"))
    }

    @Test
    fun platformZoneListsThePlatformsGoodsByCategorySortsFiltersAndSearchesIt() {
        // As the home entrance "淘宝" (platform-zone skip code, id 1) opens it.
        val zone = launch(GoodsPrefectureActivity::class.java, Intent().putExtra("GOODS_ORIGIN_ID", 1))
        // GOODS_ORIGIN_ID is passed as an Int. The zone opens on its first category with three
        // goods, all of origin 1.
        waitFor("taobao women's goods") { cards(zone).size == 3 }
        assertTrue(texts(zone).containsAll(listOf("淘宝专区", "女装", "数码", "美食")))
        assertTrue(cards(zone).all { it.origin == 1 })

        shown(zone, R.id.tv_filter_sale)!!.performClick()
        // Fixed id orders pin down each sort: 1004, 1001, 1028 by sales; 1004, 1028, 1001 cheapest
        // first; and the reverse, 1001, 1028, 1004, dearest first.
        waitFor("best sellers first") { cards(zone).map { it.id } == listOf("1004", "1001", "1028") }
        shown(zone, R.id.cl_price)!!.performClick()
        waitFor("cheapest first") { cards(zone).map { it.id } == listOf("1004", "1028", "1001") }
        shown(zone, R.id.cl_price)!!.performClick()
        waitFor("dearest first") { cards(zone).map { it.id } == listOf("1001", "1028", "1004") }

        shown(zone, R.id.tv_filter)!!.performClick()
        popup()!!.contentView.findViewById<View>(R.id.tv_price_3).performClick()
        // The third price preset drops 1001 and leaves 1028 before 1004. The dearest-first order
        // survives both the filter and the reset.
        waitFor("50-100 yuan") { cards(zone).map { it.id } == listOf("1028", "1004") }

        shown(zone, R.id.tv_filter)!!.performClick()
        popup()!!.contentView.findViewById<View>(R.id.tv_reset).performClick()
        waitFor("any price again") { cards(zone).map { it.id } == listOf("1001", "1028", "1004") }
        selectTab(zone, R.id.tab_prefecture, "数码")
        // Switching category keeps the dearest-first sort, giving 1011 before 1029.
        waitFor("taobao digital goods, dearest first") { cards(zone).map { it.id } == listOf("1011", "1029") }

        shown(zone, R.id.ll_search)!!.performClick()
        val search = follow(zone)
        assertTrue(search is SearchActivity)
        // The zone's origin id is passed on to search as the same Int extra. The default of -1
        // would show it was missing.
        assertEquals(1, search.intent.getIntExtra("GOODS_ORIGIN_ID", -1))
    }
}
