package account;

/** The result of an ID-token request. */
public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
