// Stand-in for Minecraft's GsonHelper: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;

/** Reading JSON with clear errors. */
public final class GsonHelper {
    private GsonHelper() {
    }

    /** Parses a JSON object; anything else fails. */
    public static JsonObject parse(Reader reader) {
        JsonElement json = JsonParser.parseReader(reader);
        if (!json.isJsonObject()) {
            throw new JsonParseException("Expected a JSON object, was " + json);
        }
        return json.getAsJsonObject();
    }

    public static int getAsInt(JsonObject object, String member) {
        if (!(object.get(member) instanceof JsonPrimitive value) || !value.isNumber()) {
            throw new JsonParseException("Expected " + member + " to be an int, was " + object.get(member));
        }
        return value.getAsInt();
    }
}
