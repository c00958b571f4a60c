/*
 * Checks the embedded sticker packs that PredefinedStickers parses, and checks that parsing
 * refuses a pack missing a required field.
 */
package ru.pelraro.mailapp;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import ru.pelraro.mailbox.content.PredefinedStickers;

public class StickersTest {

    @Test
    public void parsesEmbeddedPacks() {
        List<k.a.s> packs = PredefinedStickers.getStickers(new b());

        // These counts and URLs depend on the embedded data, not on parsing rules.
        assertEquals(8, packs.size());
        assertEquals("pack_5", packs.get(0).getName());
        assertEquals("https://stickers.example/img/53/0D98B2.png", packs.get(0).getThumbnailUrl());
        assertEquals(12, packs.get(0).getImageUrls().size());
        assertEquals("https://stickers.example/img/3A/28F1C0.png", packs.get(0).getImageUrls().get(0));
    }

    @Test(expected = RequiredFieldException.class)
    public void refusesPackWithoutRequiredField() throws Exception {
        // The pack has a name and an empty list but lacks a field the parser requires, so
        // RequiredFieldException must be thrown.
        new m(new b()).a(new JSONObject("{\"config\": {}, \"stickers\": [{\"name\": \"pack\", \"stickers\": []}]}"));
    }
}
