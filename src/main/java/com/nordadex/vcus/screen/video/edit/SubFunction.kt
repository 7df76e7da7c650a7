/*
 * Sub-pages the editor can open, each pairing a string tag with the BasicFragment subclass that
 * shows it; PageViewModel.setSubFunction publishes the current one.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.basic.BasicFragment
import com.nordadex.vcus.screen.album.multi.AlbumSelectPage
import com.nordadex.vcus.screen.video.edit.tab.music.MusicSelectPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextInputPage

enum class SubFunction(val tag: String, val fgClazz: Class<out BasicFragment>) {
    TextInput("textInput", TextInputPage::class.java),
    AlbumSelect("albumSelect", AlbumSelectPage::class.java),
    MusicSelect("musicSelect", MusicSelectPage::class.java)
}
