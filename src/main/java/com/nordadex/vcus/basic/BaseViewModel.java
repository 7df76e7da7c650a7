/*
 * Empty abstract ViewModel that view models here can extend.
 */
package com.nordadex.vcus.basic;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

}
