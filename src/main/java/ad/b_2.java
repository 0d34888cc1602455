package ad;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Kind 1: one fold step of CoroutineContext.plus, adding the element to the accumulated context (its key replaced). */
public final class b_2 implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public b_2(int kind) {
    }

    @Override
    public CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        return acc.plus(element);
    }
}
