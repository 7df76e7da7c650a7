/*
 * Three shared transformers chosen by kind. Kind 0 maps any Void input to TRUE, kind 1 maps a
 * capture result to FALSE, and kind 2 or any other value maps a database to null.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import functional.Transformer;
import settings.ResultSettings;
import sqlite.SupportDatabase;

public final class h0_2 implements Transformer {
    public static final h0_2 b = new h0_2(0);
    public static final h0_2 c = new h0_2(1);
    public static final h0_2 d = new h0_2(2);
    public final int a;

    public h0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0: {
                // A non-null input that is not a Void throws ClassCastException here; otherwise
                // the input is ignored.
                Void unused = (Void) obj;
                return Boolean.TRUE;
            }
            case 1: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
                // The flags value is read but does not change the result, which is always FALSE.
                int flags = ResultSettings.FLAGS;
                return Boolean.FALSE;
            }
            default: {
                SupportDatabase database = (SupportDatabase) obj;
                return null;
            }
        }
    }
}
