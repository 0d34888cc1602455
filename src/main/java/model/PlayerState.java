package model;

/** A player state; also what a player core keeps as its listeners. */
public class PlayerState {
}
