package apiclient;

import com.google.android.gms.common.api.a_2;

/** The client builder of an API descriptor; kind 6 is the SMS retriever's. */
public final class ClientBuilderFactory extends a_2 {
    public ClientBuilderFactory(int kind) {
    }
}
