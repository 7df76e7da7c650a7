package com.renvozo.core.parse;

import android.content.res.AssetManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads an XML plist, from the file system when the file is there, else from the assets when they
 * are given. Every value but dict and array is kept as its text; the root dict or array is
 * returned, or null when the file can't be read.
 */
public class MtePlistParser {

    public MteDict parse(String path, AssetManager assets) {
        try (InputStream in = assets != null && !new File(path).exists() ? assets.open(path) : new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && ("dict".equals(parser.getName()) || "array".equals(parser.getName()))) {
                    return (MteDict) readValue(parser);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Reads the value whose start tag the parser is on, up to its end tag. */
    private Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        if ("dict".equals(tag) || "array".equals(tag)) {
            MteDict dict = new MteDict();
            if ("array".equals(tag)) dict.dictType = MteDict.DICT_TYPE.TYPE_ARRAY;
            String key = null;
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else {
                    dict.add(key, readValue(parser));
                    key = null;
                }
            }
            return dict;
        }
        if ("true".equals(tag) || "false".equals(tag)) {
            parser.next();
            return tag;
        }
        return parser.nextText();
    }
}
