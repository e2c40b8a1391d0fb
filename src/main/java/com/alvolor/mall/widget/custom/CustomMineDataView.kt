/*
 * A labelled value cell whose label comes from the dataContent XML attribute at construction and
 * whose value is set later through setData.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alvolor.mall.R

class CustomMineDataView: LinearLayout {
    /**
     * Read only once in initView; changing it afterwards does not update the label.
     */
    var content:String? = null

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs, 0)

    /**
     * Reads the attribute before initView, which puts it on screen.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMineDataView)
        // This returns null when the attribute is absent, which leaves tv_content empty.
        content = typedArray.getString(R.styleable.CustomMineDataView_dataContent)
        typedArray.recycle()
        initView()
    }


    fun initView(){
        LayoutInflater.from(context).inflate(R.layout.custom_mine_data, this)
        findViewById<TextView>(R.id.tv_content).apply {
            text = content
        }
    }

    /**
     * Writes the value into tv_count; the label in tv_content stays as it was.
     */
    fun setData(content:String){
        findViewById<TextView>(R.id.tv_count).apply {
            text = content
        }
    }
}
