package fr.callarex.remote;

/**
 * The thread that serves one remote client.
 */
public interface IControleThread {
}
