package app.serialize;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * {@code ArrayList<JsonObject>} 的类型信息，便于反序列化
 */
public final class ClipJsonListType extends TypeToken<ArrayList<JsonObject>> {
}
