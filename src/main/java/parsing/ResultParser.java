package parsing;

import account.TokenResult;
import java.util.HashMap;
import java.util.Map;

/** Turns results into the maps replied to Flutter. */
public final class ResultParser {
    private ResultParser() {}

    /** The token result as {"token": token}. */
    public static Map<String, Object> parseToken(TokenResult result) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("token", result.token);
        return reply;
    }
}
