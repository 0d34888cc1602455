package model;

/** The configuration of the player's video output. */
public class OutputConfig {
}
