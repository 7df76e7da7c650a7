package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class TextContent(
    val outlineAlpha: Float,//描边透明度
    val shadowAlpha: Float,//文字阴影透明度
    val animationConfigPath: String,//动画config
    val hollowEnable: Boolean,//是否镂空
    val outlineColor: String,//描边色
    val backAplpha: Float,//文字后面背景的透明度
    val alignment: Int,//水平对齐
    val actionID: String?,
    val fontConfigPath: String,//字体的path
    val text: String?,//文字内容
    val fontID: String?,
    val fontColor: String,//字体色值
    val fontSize: Float,//文字大小 字号
    val lineSpacing: Int,//行距
    val name: String
)
