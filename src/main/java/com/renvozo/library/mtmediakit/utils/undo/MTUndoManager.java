package com.renvozo.library.mtmediakit.utils.undo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 撤销数据管理器
 */

public class MTUndoManager {
    public final int type;

    public MTUndoManager() {
        new ArrayList<>(0);
        new ArrayList<>(0);
        // type is always 0 here, the value the base helper looks for as its main manager.
        type = 0;
    }

    public static class MTUndoData implements Serializable {
        public String tag;
        public Object data;
    }
}
