package app.coroutine.core;

/** An element of a coroutine context. */
public interface ContextElement {
}
