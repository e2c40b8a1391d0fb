/*
 * Shows a coupon row whose claim button, background and icon switch between an active and a
 * grabbed look. When constructed, the view inflates its layout and keeps the button, the container
 * and the icon in fields, so setStatus can restyle them directly. Status 1 enables the button with
 * the claim text, status 3 disables it with the grabbed text and grey backgrounds, and any other
 * value keeps the current look.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.alvolor.mall.R

//免费领
class FreeCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var freeCollerTv: TextView
    private var couponLayout: ConstraintLayout
    private var ivCoupon: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_discount_coupon, this)
        freeCollerTv = view.findViewById(R.id.tv_free_collar)
        couponLayout = view.findViewById(R.id.ll_discount_coupon)
        ivCoupon = view.findViewById(R.id.iv_coupon)
    }

    /**
     * The context argument is used only to look up the button text.
     */
    fun setStatus(context: Context, status: Int) {
        when (status) {
            1 -> {
                // Setting isEnabled to true here re-enables a button that an earlier status-3 call
                // had disabled.
                freeCollerTv.isEnabled = true
                freeCollerTv.setBackgroundResource(R.drawable.shape_ffd300_ffea00_radius_13)
                couponLayout.setBackgroundResource(R.drawable.bg_gradient_right_red_horizontal_radius_50)
                freeCollerTv.text = context.resources.getString(R.string.free_collar)
                freeCollerTv.setTextColor(ColorUtils.getColor(R.color.black_000000))
                ivCoupon.setImageResource(R.drawable.ic_home_goods_coupon)
            }
            3 -> {
                freeCollerTv.setBackgroundResource(R.drawable.shape_ffd8d8d8_radius_13)
                couponLayout.setBackgroundResource(R.drawable.shape_cdcdcd_radius_50)
                // With the button disabled, its click handling no longer responds once the coupon
                // has been grabbed.
                freeCollerTv.isEnabled = false
                freeCollerTv.text = context.resources.getString(R.string.grabbed)
                freeCollerTv.setTextColor(ColorUtils.getColor(R.color.white))
                ivCoupon.setImageResource(R.drawable.purchase_image_quan2)
            }
        }
    }

}
