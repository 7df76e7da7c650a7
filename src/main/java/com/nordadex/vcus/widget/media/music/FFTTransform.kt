/*
 * Reorders the array in place into bit-reversed index order, as done before an iterative radix-2
 * FFT, and returns that same array.
 */
package com.nordadex.vcus.widget.media.music

object FFTTransform {
    fun algorithmRador(floats: FloatArray) : FloatArray {
        val nodes = floats.size
        var temp:Float // 用于交换两个数
        // 调整位置
        var j: Int = 0; val half = nodes shr 1 // 表示深度，初始是 nodes / 2
        for (k in 0 until nodes - 1) {
            // Swapping only when k < j exchanges each pair once.
            if (k < j) {
                temp = floats[k]
                floats[k] = floats[j]
                floats[j] = temp
            }
            var h = half
            while (h <= j) {
                j -= h
                h = h shr 1 // 向右shift1位相当于除以2
            }
            j += h
        }
        return floats
    }
}
