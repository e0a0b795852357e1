package fr.m2m.sonia.enums;

/**
 * Error code that a Panther driver operation returns.
 */
public enum DrvF1Error {
}
