package app.coroutine.job;

import app.coroutine.core.ContextElement;

/** The job element of a coroutine context. */
public interface JobElement extends ContextElement {
}
