/*
 * Empty abstract base activity over AppCompatActivity for the app's activities to extend.
 */
package com.nordadex.vcus.basic

import androidx.appcompat.app.AppCompatActivity

abstract class BasicActivity : AppCompatActivity() {

}
