package com.nordadex.vcus.screen.popup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * checkShouldShow and show take a Continuation, so Kotlin callers use them as suspend functions.
 */
public abstract class PopupHandler {
    public ControllerChain chain;

    public abstract int getPriority();

    public abstract Object checkShouldShow(Continuation<? super Boolean> continuation);

    public abstract Object show(Continuation<? super Unit> continuation);

    public abstract boolean isBlocking();
}
