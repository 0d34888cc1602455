package provider;

import futures.ResultCompleter;

/** Relays a list result, or its error, to the pending result. */
public class ResultRelay {
    public final ResultCompleter result;

    public ResultRelay(ResultCompleter result) {
        this.result = result;
    }
}
