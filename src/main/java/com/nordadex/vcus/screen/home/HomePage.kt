/*
 * Names the three home pages, each with a fixed position index.
 */
package com.nordadex.vcus.screen.home

enum class HomePage(
    val position: Int,
) {
    SLOMO(0),
    TEMPLATE(1),
    MY_SPACE(2),
}
