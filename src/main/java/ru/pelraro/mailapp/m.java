/*
 * Turns configuration JSON into a k. The method a first checks that "config" is present, then
 * builds one s for each entry of "stickers", in array order. Every pack needs "stickers", "name"
 * and "thumbnailUrl", and every sticker needs "imageUrl". The first absent key stops the parse
 * with RequiredFieldException.
 */
package ru.pelraro.mailapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the configuration: a "config" object and a "stickers" array of packs.
 */
public class m {

    public m(b context) {
    }

    public k a(JSONObject json) throws JSONException, RequiredFieldException {
        required(json, "config");
        JSONArray packs = json.getJSONArray(required(json, "stickers"));
        List<k.a.s> result = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            result.add(parsePack(packs.getJSONObject(i)));
        }
        return new k(new k.a(result));
    }

    private k.a.s parsePack(JSONObject pack) throws JSONException, RequiredFieldException {
        // The stickers key is checked before name and thumbnailUrl, so a pack that lacks both
        // "stickers" and "name" reports "stickers".
        JSONArray stickers = pack.getJSONArray(required(pack, "stickers"));
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < stickers.length(); i++) {
            JSONObject sticker = stickers.getJSONObject(i);
            imageUrls.add(sticker.getString(required(sticker, "imageUrl")));
        }
        return new k.a.s(pack.getString(required(pack, "name")),
                pack.getString(required(pack, "thumbnailUrl")), imageUrls);
    }

    /**
     * Returns the key itself so that the check can sit inside the get call.
     */
    private static String required(JSONObject json, String field) throws RequiredFieldException {
        if (!json.has(field)) {
            throw new RequiredFieldException(field);
        }
        return field;
    }
}
