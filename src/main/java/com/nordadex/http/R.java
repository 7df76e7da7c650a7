package com.nordadex.http;

public final class R {
    private R() {}
}
