package webview;

/** The pigeon API of WebViewClient: its calls to Dart go through the registrar. */
public class WebViewClientApi {
    public final ProxyRegistrar registrar;

    public WebViewClientApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
