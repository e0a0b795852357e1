package fr.callarex.panther;

/**
 * Content of the EPROM of a Panther module.
 */
public class PantherEprom {
}
