package engine;

/** Token of the engine that asked for an output config; not read. */
public class EngineToken {
}
